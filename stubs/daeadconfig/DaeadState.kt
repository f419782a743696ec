// Stand-in for Tink's FIPS-only flag: AES-SIV, not a FIPS cipher, is registered only while it is unset.
package daeadconfig

import com.google.crypto.tink.config.internal.TinkFipsUtil
import java.util.concurrent.atomic.AtomicBoolean

object DaeadState {
    @JvmField
    val registered = AtomicBoolean(TinkFipsUtil.useOnlyFips())
}
