package kotlin.reflect.jvm.internal.impl.renderer;

/** Stand-in for kotlin-reflect's RenderingFormat. */
public enum RenderingFormat {
    PLAIN,
    HTML
}
