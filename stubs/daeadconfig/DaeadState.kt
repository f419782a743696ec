// Stand-in for Tink's FIPS-only flag. AES-SIV is not a FIPS cipher, so its key manager is
// registered only while the flag is unset.
package daeadconfig

import com.google.crypto.tink.config.internal.TinkFipsUtil
import java.util.concurrent.atomic.AtomicBoolean

object DaeadState {
    @JvmField
    val registered = AtomicBoolean(TinkFipsUtil.useOnlyFips())
}
