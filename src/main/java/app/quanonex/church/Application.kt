/*
 * Sets up process-wide services when the app process starts, and tracks activity and connectivity
 * state for the rest of the app. onCreate runs in a fixed order: Sentry first, then Places, Glide,
 * an encrypted preference store built by createEncryptedSharedPreferences, and the album
 * repository, all handed to one MvcCoordinator. It then registers itself for activity callbacks,
 * where it counts created MainView activities and records whether the last resumed activity was a
 * MainView. Finally it builds a reactive connectivity pipeline. That pipeline and every activity
 * resume post an InternetConnectionState as a sticky event, read from hasInternetConnection at the
 * moment of posting.
 */
package app.quanonex.church

import actions.CancelAction
import android.annotation.SuppressLint
import android.app.Activity
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.lifecycle.ProcessLifecycleOwner
import app.quanonex.church.common.extension.android.hasInternetConnection
import app.quanonex.church.common.extension.eventbus.postStickyEvent
import app.quanonex.church.main.MainView
import app.quanonex.church.model.InstalledAppInfo
import app.quanonex.church.model.InternetConnectionState
import app.quanonex.church.model.SemanticVersion
import app.quanonex.church.model.toChurch
import app.quanonex.church.repository.AlbumRepository
import app.quanonex.church.user.unapprovedusers.SessionCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.libraries.places.api.Places
import com.google.crypto.tink.Aead
import com.google.crypto.tink.DeterministicAead
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.daead.DeterministicAeadConfig
import connectivity.ApplicationEvent
import flows.BackpressureFlow
import flows.BufferFlow
import flows.ChainFlow
import flows.DistinctFlow
import flows.EmptyFlow
import flows.FlatMapFlow
import flows.JustFlow
import flows.LifecycleFlow
import flows.ScalarMapFlow
import flows.SourceFlow
import idlemode.IdleModeReceiver
import io.reactivex.BackpressureStrategy
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.fuseable.ScalarCallable
import io.reactivex.schedulers.Schedulers
import io.sentry.D0_2
import io.sentry.Sentry
import io.sentry.SentryLevel
import io.sentry.android.core.AndroidLogger
import io.sentry.android.core.ContextUtils
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.m1_2
import keysetbuilder.KeysetManagerBuilder
import mappers.StrategyMapper
import observables.FlowObservable
import observables.SubscribeOnObservable
import observers.ConsumerObserver
import org.reactivestreams.Publisher
import reactive.FlowSource
import securepreferences.EncryptedPreferences
import securepreferences.MasterKeyLock
import securepreferences.MasterKeyScheme
import sentrysetup.AndroidOptionsConfigurer
import java.lang.reflect.InvocationTargetException
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.ProviderException
import java.util.Arrays
import java.util.concurrent.atomic.AtomicBoolean
import javax.crypto.KeyGenerator

/**
 * Serves as both the Application and its own ActivityLifecycleCallbacks, so the counters below are
 * updated by this instance once onCreate registers it.
 */
class Application : android.app.Application(), android.app.Application.ActivityLifecycleCallbacks {
    /**
     * Incremented on each MainView creation and decremented on its destruction; for example, two
     * created and one destroyed leaves 1, so isMainActivityCreated returns true.
     */
    private var numberOfMainActivities = 0
    /**
     * Set in onActivityResumed and by setMainActivityActive; pausing does not clear it, so it
     * holds until another activity resumes or the setter runs.
     */
    private var isMainActivityActive = false
    private val applicationObserver = ApplicationObserver()
    private val church = "samplecongregation".toChurch()
    private val applicationId = "app.examplevendor.samplecongregation"
    /**
     * Built once from the device release string when the Application instance is constructed.
     */
    private val osVersion = SemanticVersion(Build.VERSION.RELEASE)
    /**
     * Reported through InstalledAppInfo together with the OS version; versionCode below is a fixed
     * integer set here and is not read from the package manager.
     */
    private val appVersion = SemanticVersion("2.20.0")
    private val versionCode = 111

    /**
     * These are assigned in onCreate before MvcCoordinator is built; reading any of them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var installedAppInfo: InstalledAppInfo
    private lateinit var glide: Glide
    private lateinit var glideRequestManager: RequestManager
    private lateinit var encryptedPreferences: SharedPreferences
    private lateinit var albumRepository: AlbumRepository

    /**
     * Stays null until onCreate has created every service it is given.
     */
    private var mvcCoordinator: MvcCoordinator? = null

    /**
     * Builds a SharedPreferences whose keys and values are encrypted with two Tink keysets, which
     * are in turn protected by an AES-256 GCM key in the Android keystore. onCreate calls this
     * directly, so any check that throws here stops app start.
     */
    private fun createEncryptedSharedPreferences(): SharedPreferences {
        val context = applicationContext.applicationContext
        val scheme = MasterKeyScheme.AES256_GCM
        // Only AES256_GCM is handled; scheme is fixed just above, so the else branch is reached
        // only if that value changes.
        return when (scheme) {
            MasterKeyScheme.AES256_GCM -> {
                val gkpSpec = KeyGenParameterSpec.Builder(
                    "_androidx_security_master_key_",
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(256)
                    .build()
                if (gkpSpec == null) {
                    throw NullPointerException("KeyGenParameterSpec was null after build() check")
                }

                // Validate the master key specification
                if (gkpSpec.keySize != 256) {
                    // For example, a spec built with setKeySize(128) fails here with "want 256
                    // bits got 128 bits".
                    throw IllegalArgumentException("invalid key size, want 256 bits got ${gkpSpec.keySize} bits")
                }
                // The array must hold exactly one entry, GCM; a spec listing GCM plus another mode
                // also fails.
                if (!Arrays.equals(gkpSpec.blockModes, arrayOf("GCM"))) {
                    throw IllegalArgumentException("invalid block mode, want GCM got ${Arrays.toString(gkpSpec.blockModes)}")
                }
                // Only the purposes the builder above was given are accepted.
                if (gkpSpec.purposes != (KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)) {
                    throw IllegalArgumentException(
                        "invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got ${gkpSpec.purposes}"
                    )
                }
                // As with block modes, the paddings must be exactly NoPadding and nothing else.
                if (!Arrays.equals(gkpSpec.encryptionPaddings, arrayOf("NoPadding"))) {
                    throw IllegalArgumentException(
                        "invalid padding mode, want NoPadding got ${Arrays.toString(gkpSpec.encryptionPaddings)}"
                    )
                }
                // A spec that requires user authentication passes only with a validity of 1 second
                // or more; a spec without user authentication skips this check.
                if (gkpSpec.isUserAuthenticationRequired && gkpSpec.userAuthenticationValidityDurationSeconds < 1) {
                    throw IllegalArgumentException("per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)")
                }

                // Create the master key in the Android keystore if it does not exist yet
                synchronized(MasterKeyLock.lock) {
                    val keystoreAlias = gkpSpec.keystoreAlias
                    val keyStore = KeyStore.getInstance("AndroidKeyStore")
                    // load(null) must be called before the AndroidKeyStore can be queried; it
                    // takes no stream or password.
                    keyStore.load(null)
                    // The alias check and key generation run under one lock, so two callers cannot
                    // both see the alias missing and both generate a key.
                    if (!keyStore.containsAlias(keystoreAlias)) {
                        try {
                            val keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
                            keyGenerator.init(gkpSpec)
                            keyGenerator.generateKey()
                        } catch (e: ProviderException) {
                            // A provider failure during generation is rethrown as the checked
                            // GeneralSecurityException, keeping its message and cause.
                            throw GeneralSecurityException(e.message, e)
                        }
                    }
                }

                val keystoreAlias = gkpSpec.keystoreAlias
                // Used both for the data file and as the preference file holding the two keysets;
                // it is applicationId followed by ".encryptedsharedpreferences".
                val fileName = "$applicationId.encryptedsharedpreferences"

                // Register the ciphers used for the keysets
                DeterministicAeadConfig.register()
                // Both registrations must happen before KeyTemplates.get and getPrimitive below,
                // which look up the registered key types.
                AeadConfig.register()

                // Keyset for encrypting the preference keys
                val keyBuilder = KeysetManagerBuilder()
                keyBuilder.keyTemplate = KeyTemplates.get("AES256_SIV")
                // context is the applicationContext of applicationContext; a null value stops here
                // before any keyset is read or written.
                if (context == null) {
                    throw IllegalArgumentException("need an Android context")
                }
                keyBuilder.context = context
                keyBuilder.keysetName = "__androidx_security_crypto_encrypted_prefs_key_keyset__"
                keyBuilder.prefFileName = fileName
                // Points the keyset at the master key generated above through its keystore alias.
                val keyMasterKeyUri = "android-keystore://$keystoreAlias"
                if (!keyMasterKeyUri.startsWith("android-keystore://")) {
                    throw IllegalArgumentException("key URI must start with android-keystore://")
                }
                keyBuilder.masterKeyUri = keyMasterKeyUri
                val keyManager = keyBuilder.build()
                // getKeysetHandle is called while holding the manager's monitor.
                val keyHandle = synchronized(keyManager) {
                    keyManager.manager.getKeysetHandle()
                }

                // Keyset for encrypting the preference values
                val valueBuilder = KeysetManagerBuilder()
                // The value keyset shares fileName and the master key URI with the key keyset and
                // differs only in template and keyset name.
                valueBuilder.keyTemplate = KeyTemplates.get("AES256_GCM")
                valueBuilder.context = context
                valueBuilder.keysetName = "__androidx_security_crypto_encrypted_prefs_value_keyset__"
                valueBuilder.prefFileName = fileName
                val valueMasterKeyUri = "android-keystore://$keystoreAlias"
                if (!valueMasterKeyUri.startsWith("android-keystore://")) {
                    throw IllegalArgumentException("key URI must start with android-keystore://")
                }
                valueBuilder.masterKeyUri = valueMasterKeyUri
                val valueManager = valueBuilder.build()
                val valueHandle = synchronized(valueManager) {
                    valueManager.manager.getKeysetHandle()
                }

                // The key keyset yields a DeterministicAead and the value keyset an Aead.
                // Swapping the two handles breaks key lookup.
                val deterministicCipher = keyHandle.getPrimitive(DeterministicAead::class.java)
                val aeadCipher = valueHandle.getPrimitive(Aead::class.java)
                // The raw file is opened in MODE_PRIVATE, and EncryptedPreferences wraps it with
                // the two ciphers.
                val sharedPreferences = context.getSharedPreferences(fileName, MODE_PRIVATE)
                EncryptedPreferences(fileName, sharedPreferences, aeadCipher, deterministicCipher)
            }

            else -> throw IllegalArgumentException("Unsupported scheme: $scheme")
        }
    }

    // Public
    fun isMainActivityActive(): Boolean {
        // Returns the flag written by the last onActivityResumed or setMainActivityActive call.
        return isMainActivityActive
    }

    fun setMainActivityActive(isMainActivityActive: Boolean) {
        // Lets callers override the flag; the next activity resume overwrites it again.
        this.isMainActivityActive = isMainActivityActive
    }

    fun isMainActivityCreated(): Boolean {
        // True while at least one MainView has been created and not yet destroyed.
        return numberOfMainActivities > 0
    }

    // Lifecycle
    @SuppressLint("CheckResult")
    override fun onCreate() {
        // The order of the steps below matters: the lateinit services must exist before
        // MvcCoordinator is built, and the connectivity pipeline is set up last, once the activity
        // callbacks are registered.
        super.onCreate()

        // Initialize Sentry
        val logger = AndroidLogger()
        // The static lock token is held for the whole Sentry setup and closed on both the failure
        // path and the success path below.
        try {
            val lifecycleToken = io.sentry.android.core.U_2.staticLock.acquire()
            try {
                // The options turn off default PII, network breadcrumbs and all automatic
                // breadcrumbs, and keep at most 3 breadcrumbs.
                m1_2.init(D0_2(6), AndroidOptionsConfigurer(logger, this) { options: SentryAndroidOptions ->
                    options.dsn = "https://examplePublicKey@o0.ingest.sentry.io/0"
                    options.isSendDefaultPii = false
                    options.maxBreadcrumbs = 3
                    options.isEnableNetworkEventBreadcrumbs = false
                    options.enableAllAutoBreadcrumbs(false)
                })
                val scopes = Sentry.getCurrentScopes()
                // Session tracking and replay start here only when the process has foreground
                // importance at startup; in a background start neither is started.
                if (ContextUtils.isForegroundImportance()) {
                    if (scopes.options.isEnableAutoSessionTracking) {
                        val sessionStarted = AtomicBoolean(false)
                        scopes.configureScope(SessionCallback(sessionStarted, 8))
                        // startSession() runs only when the SessionCallback handed to
                        // configureScope() left the flag false.
                        if (!sessionStarted.get()) {
                            scopes.startSession()
                        }
                    }
                    scopes.options.replayController.start()
                }
            } catch (e: Throwable) {
                // The token is closed on both the failure and the success path. An error while
                // closing is attached as suppressed to the original error, which is then rethrown.
                try {
                    lifecycleToken.close()
                } catch (closeError: Throwable) {
                    e.addSuppressed(closeError)
                }
                throw e
            }
            lifecycleToken.close()
        } catch (e: IllegalAccessException) {
            // Only these four reflective exceptions are logged as FATAL and wrapped in
            // RuntimeException; any other error from the block propagates unchanged.
            logger.log(SentryLevel.FATAL, "Fatal error during SentryAndroid.init(...)", e)
            throw RuntimeException("Failed to initialize Sentry's SDK", e)
        } catch (e: InstantiationException) {
            logger.log(SentryLevel.FATAL, "Fatal error during SentryAndroid.init(...)", e)
            throw RuntimeException("Failed to initialize Sentry's SDK", e)
        } catch (e: NoSuchMethodException) {
            logger.log(SentryLevel.FATAL, "Fatal error during SentryAndroid.init(...)", e)
            throw RuntimeException("Failed to initialize Sentry's SDK", e)
        } catch (e: InvocationTargetException) {
            logger.log(SentryLevel.FATAL, "Fatal error during SentryAndroid.init(...)", e)
            throw RuntimeException("Failed to initialize Sentry's SDK", e)
        }

        // Initialize Places SDK
        Places.initialize(this, getString(R.string.google_maps_key))

        // Common initialization
        installedAppInfo = InstalledAppInfo(
            operatingSystemVersion = osVersion,
            appVersion = appVersion,
            versionCode = versionCode,
        )

        glide = Glide.get(applicationContext)
        // The request manager is bound to applicationContext, so its requests are not tied to any
        // one activity's lifecycle.
        glideRequestManager = Glide.with(applicationContext)
        // Any keystore or Tink failure thrown here aborts onCreate before MvcCoordinator exists.
        encryptedPreferences = createEncryptedSharedPreferences()
        albumRepository = AlbumRepository(applicationContext)

        // Receives every service created above; building it any earlier would read unassigned
        // lateinit fields.
        mvcCoordinator = MvcCoordinator(
            glide = glide,
            glideAdapter = glideRequestManager,
            encryptedPreferences = encryptedPreferences,
            albumRepository = albumRepository,
            church = church,
            installedAppInfo = installedAppInfo,
            resources = resources,
            applicationId = applicationId,
        )

        // Listen to app lifecycle changes
        ProcessLifecycleOwner.get().lifecycle.addObserver(applicationObserver)

        // Listen to activity changes
        this.registerActivityLifecycleCallbacks(this)

        // Listen to connectivity changes
        val context = applicationContext
        val strategy = com.google.firebase.messaging.t_2(15)
        if (context == null) {
            // A null applicationContext stops setup before any receiver or network callback is
            // registered.
            throw IllegalArgumentException("context == null")
        }
        val connectivityManager = context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        strategy.r = io.sentry.android.core.internal.util.a_2(1, strategy, context)
        val filter = IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)
        context.registerReceiver(strategy.t as IdleModeReceiver, filter)
        // The callback is limited to networks that provide internet and are not restricted.
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                .build(),
            strategy.r as io.sentry.android.core.internal.util.a_2,
        )

        // Only the latest connectivity change is kept when the subscriber falls behind
        val mode = BackpressureStrategy.LATEST
        val subject = strategy.s as ConnectivitySubject
        val source = SourceFlow(subject, 2)
        var backpressured: FlowSource = source
        // mode is fixed to LATEST, so only that branch runs; the other branches, including the
        // bounded BufferFlow, apply only if mode changes.
        when (mode) {
            BackpressureStrategy.DROP -> backpressured = ChainFlow(source)
            BackpressureStrategy.LATEST -> backpressured = BackpressureFlow(backpressured, 1)
            BackpressureStrategy.MISSING -> {}
            BackpressureStrategy.ERROR -> backpressured = BackpressureFlow(backpressured, 0)
            else -> {
                val capacity = FlowSource.bufferSize
                ObjectHelper.verifyPositive(capacity, "capacity")
                backpressured = BufferFlow(source, capacity)
            }
        }
        // Built from the same connectivity manager and context used for registration above;
        // LifecycleFlow attaches it to the backpressured source.
        val cancelAction = CancelAction(strategy, connectivityManager, context)
        val withCancel = LifecycleFlow(backpressured, cancelAction)
        val chained = ChainFlow(withCancel, com.google.android.material.appbar.b_2(strategy))
        val mapper = StrategyMapper(strategy, 25)
        val bufferSize = FlowSource.bufferSize
        // Both checks throw IllegalArgumentException if FlowSource.bufferSize is zero or negative,
        // and the same value serves as both the concurrency limit and the per-source buffer.
        ObjectHelper.verifyPositive(bufferSize, "maxConcurrency")
        ObjectHelper.verifyPositive(bufferSize, "bufferSize")
        val flattened: FlowSource
        // A ScalarCallable source is unwrapped at assembly time: a null value yields EmptyFlow,
        // and any other value goes straight to the mapper through ScalarMapFlow, skipping
        // FlatMapFlow.
        if ((chained as Any) is ScalarCallable<*>) {
            val value = (chained as ScalarCallable<*>).call()
            flattened = if (value == null) EmptyFlow.instance else ScalarMapFlow(value, mapper)
        } else {
            flattened = FlatMapFlow(chained, mapper, bufferSize, bufferSize)
        }

        // Start with the current connectivity state, then emit only changes
        val initialEvent = ApplicationEvent.create(context)
        val sources = arrayOf<Publisher<Any>>(JustFlow(initialEvent), flattened)
        val concatenated = SourceFlow(sources, 0)
        val distinct = DistinctFlow(concatenated)
        val observable = FlowObservable(distinct)
        // Subscribing to the chain happens on an io scheduler thread rather than on the thread
        // running onCreate.
        val scheduler = Schedulers.io()
        ObjectHelper.requireNonNull(scheduler, "scheduler is null")
        val subscribed = SubscribeOnObservable(observable, scheduler)
        // The event itself is ignored; the posted state comes from hasInternetConnection when the
        // event is handled.
        val onConnectivityChanged: (ApplicationEvent) -> Unit = { _ ->
            postStickyEvent(
                if (hasInternetConnection) {
                    InternetConnectionState.CONNECTED
                } else {
                    InternetConnectionState.DISCONNECTED
                }
            )
        }
        // The returned subscription is not kept, which is why CheckResult is suppressed on
        // onCreate; nothing here disposes it.
        subscribed.subscribe(ConsumerObserver(onConnectivityChanged))
    }

    override fun onActivityResumed(activity: Activity) {
        // Posting on every resume gives each resumed screen a current state even when connectivity
        // has not changed since it was last shown.
        postStickyEvent(
            if (hasInternetConnection) {
                InternetConnectionState.CONNECTED
            } else {
                InternetConnectionState.DISCONNECTED
            }
        )

        // A resume of any activity that is not a MainView sets the flag to false.
        isMainActivityActive = activity is MainView
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is MainView) {
            // Only MainView instances are counted; other activities leave the counter unchanged.
            numberOfMainActivities++
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is MainView) {
            // Pairs with the increment in onActivityCreated, so the counter returns to 0 once
            // every created MainView is destroyed.
            numberOfMainActivities--
        }
    }

    /**
     * The remaining callbacks are required by the interface and do nothing.
     */
    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStopped(activity: Activity) {}

    companion object {
        // The event only triggers the post; the state posted is read when it is handled.
        @JvmStatic
        fun postConnectionState(application: Application, event: ApplicationEvent): Any? {
            postStickyEvent(
                if (application.hasInternetConnection) {
                    InternetConnectionState.CONNECTED
                } else {
                    InternetConnectionState.DISCONNECTED
                }
            )
            // Always returns Unit, never null, despite the Any? return type.
            return Unit
        }
    }
}
