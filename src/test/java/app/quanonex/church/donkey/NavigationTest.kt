/*
 * Checks that each navigation method on DonkeyView starts the expected activity class and that the
 * started screen reads back the parameters it was sent. The settings screen is only the starting
 * point. The opens helper runs one navigation on it, launches the activity it started through
 * Screens.next, and asserts its exact class. Parameters are compared with assertEquals, so each
 * check relies on the parameter class's equality surviving the trip through the intent. The last
 * three navigations take no parameters, so only the class they reach is checked.
 */
package app.quanonex.church.donkey

import app.quanonex.church.Screens
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.fullscreenmediagallery.FullScreenMediaGalleryParameters
import app.quanonex.church.fullscreenmediagallery.FullscreenMediaGalleryViewImpl
import app.quanonex.church.group.detail.GroupDetailActivity
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.main.MainParameters
import app.quanonex.church.main.MainView
import app.quanonex.church.main.MainViewImpl
import app.quanonex.church.main.giving.directdebit.start.EnterDirectDebitAmountParameters
import app.quanonex.church.main.giving.directdebit.start.EnterDirectDebitAmountViewImpl
import app.quanonex.church.main.giving.history.GivingHistoryActivity
import app.quanonex.church.main.giving.history.GivingHistoryParameters
import app.quanonex.church.main.giving.information.GivingInformationParameters
import app.quanonex.church.main.giving.information.GivingInformationViewImpl
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferParameters
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferViewImpl
import app.quanonex.church.main.giving.paymentMethods.select.SelectPaymentMethodActivity
import app.quanonex.church.main.giving.paymentMethods.select.SelectPaymentMethodParameters
import app.quanonex.church.main.giving.transaction.enteramount.EnterTransactionAmountActivity
import app.quanonex.church.main.giving.transaction.enteramount.EnterTransactionAmountParameters
import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupType
import app.quanonex.church.notifications.askorenablepushpermission.AskOrEnablePushPermissionActivity
import app.quanonex.church.notifications.askorenablepushpermission.AskOrEnablePushPermissionParameters
import app.quanonex.church.notifications.center.NotificationCenterActivity
import app.quanonex.church.notifications.settings.NotificationSettingsViewImpl
import app.quanonex.church.post.creatoredit.CreateOrEditPostActivity
import app.quanonex.church.post.creatoredit.CreateOrEditPostParameters
import app.quanonex.church.search.SearchActivity
import app.quanonex.church.settings.SettingsViewImpl
import app.quanonex.church.webview.WebViewImpl
import app.quanonex.church.webview.WebViewParameters
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavigationTest {

    /**
     * Settings is launched once, on the first opens call, and every navigation in the test starts
     * from it.
     */
    private val screen by lazy { Screens.launch<SettingsViewImpl>() }

    // Runs one navigation and launches the screen it started, as Android would.
    private inline fun <reified T : DonkeyBaseActivity> opens(navigate: DonkeyView.() -> Unit): T {
        screen.navigate()
        // Screens.next returns the screen started by the navigation, and the also block checks its
        // class before returning it.
        return Screens.next<T>(screen).also { assertEquals(T::class.java, it.javaClass) }
    }

    @After
    fun close() = Screens.close()

    @Test
    fun eachNavigationStartsItsScreenWhichReadsBackItsParameters() {
        // One group with editing turned off serves both the post parameters and the group-detail
        // parameters.
        val group = Group("g1", DateTime(0), GroupType.NORMAL, "Choir", "We sing", null, canEdit = false)
        // Each block builds a parameter object, navigates with it, and compares it with the
        // started screen's parameters property; a mismatch points at how that page packs or
        // unpacks its intent.
        AskOrEnablePushPermissionParameters(isAfterSignIn = true).let {
            assertEquals(it, opens<AskOrEnablePushPermissionActivity> { navigateToAskOrEnablePushPermissionPage(it, null) }.parameters)
        }
        CreateOrEditPostParameters(group = group, message = "Hello").let {
            assertEquals(it, opens<CreateOrEditPostActivity> { navigateToCreateOrEditPostPage(it) }.parameters)
        }
        EnterDirectDebitAmountParameters().let {
            assertEquals(it, opens<EnterDirectDebitAmountViewImpl> { navigateToEnterDirectDebitAmountPage(it) }.parameters)
        }
        EnterTransactionAmountParameters().let {
            assertEquals(it, opens<EnterTransactionAmountActivity> { navigateToEnterTransactionAmountPage(it, null) }.parameters)
        }
        FullScreenMediaGalleryParameters(initialIndex = 2).let {
            assertEquals(it, opens<FullscreenMediaGalleryViewImpl> { navigateToFullscreenMediaGalleryPage(it) }.parameters)
        }
        GivingHistoryParameters(year = 2024).let {
            assertEquals(it, opens<GivingHistoryActivity> { navigateToGivingHistoryPage(it, null) }.parameters)
        }
        GivingInformationParameters(isFirstTime = true).let {
            assertEquals(it, opens<GivingInformationViewImpl> { navigateToGivingInformationPage(it, null) }.parameters)
        }
        GroupDetailParameters(group).let {
            assertEquals(it, opens<GroupDetailActivity> { navigateToGroupDetailPage(it, null, null) }.parameters)
        }
        MainParameters(MainView.Tab.CALENDAR).let {
            assertEquals(it, opens<MainViewImpl> { navigateToMainPage(it, null, null) }.parameters)
        }
        MoneyTransferParameters(1500).let {
            // This is the only call that passes an explicit transition, PUSH; the others pass null
            // or nothing.
            assertEquals(it, opens<MoneyTransferViewImpl> { navigateToMoneyTransferPage(it, TransitionType.PUSH) }.parameters)
        }
        SelectPaymentMethodParameters(1500).let {
            assertEquals(it, opens<SelectPaymentMethodActivity> { navigateToSelectPaymentMethodPage(it, null) }.parameters)
        }
        WebViewParameters("https://example.org/privacy", "Privacy").let {
            assertEquals(it, opens<WebViewImpl> { navigateToWebPage(it, null) }.parameters)
        }
        // These three take no parameters, so reaching the right class is the whole check.
        opens<NotificationCenterActivity> { navigateToNotificationCenterPage() }
        opens<NotificationSettingsViewImpl> { navigateToNotificationSettingsPage(null) }
        opens<SearchActivity> { navigateToSearchPage(null) }
    }
}
