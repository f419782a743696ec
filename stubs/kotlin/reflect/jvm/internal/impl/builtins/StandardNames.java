package kotlin.reflect.jvm.internal.impl.builtins;

import kotlin.reflect.jvm.internal.impl.name.FqName;

/** Stand-in for kotlin-reflect's StandardNames under the short field names the renderer configurers read. */
public final class StandardNames {
    private StandardNames() {
    }

    public static final class FqNames {
        private FqNames() {
        }

        public static final FqName q = new FqName("kotlin.ExtensionFunctionType");
        public static final FqName r = new FqName("kotlin.ContextFunctionTypeParams");
    }
}
