/*
 * Holds just two of kotlin-reflect's FqNames.
 */
package kotlin.reflect.jvm.internal.impl.builtins;

import kotlin.reflect.jvm.internal.impl.name.FqName;

/** Stand-in for kotlin-reflect's StandardNames. */
public final class StandardNames {
    private StandardNames() {
    }

    public static final class FqNames {
        private FqNames() {
        }

        public static final FqName extensionFunctionType = new FqName("kotlin.ExtensionFunctionType");
        public static final FqName contextFunctionTypeParams = new FqName("kotlin.ContextFunctionTypeParams");
    }
}
