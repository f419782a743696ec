package fonts;

/** Stand-in for emoji2's font-request config: the loader that fetches the emoji font. */
public final class FontRequestConfig {

    public final FontRequestMetadataLoader metadataLoader;

    public FontRequestConfig(FontRequestMetadataLoader metadataLoader) {
        this.metadataLoader = metadataLoader;
    }
}
