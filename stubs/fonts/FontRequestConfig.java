package fonts;

/** Stand-in for emoji2's font-request config. */
public final class FontRequestConfig {

    public final FontRequestMetadataLoader metadataLoader;

    public FontRequestConfig(FontRequestMetadataLoader metadataLoader) {
        this.metadataLoader = metadataLoader;
    }
}
