/*
 * Calls NotificationsApiImpl against TestBackend, seeded with Ann's session t1 and four unread
 * notifications, and checks the requests it sends and the answers it maps. The notification helper
 * builds one record for user u1. Its extra text is spliced in just before the closing brace, so it
 * must begin with a comma.
 */
package app.quanonex.church.api.notification

import app.quanonex.church.api.DonkeyApiException
import app.quanonex.church.notifications.NotificationType
import app.quanonex.church.testing.TestBackend
import java.net.UnknownHostException
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotificationsApiImplTest {

    private val resources = RuntimeEnvironment.getApplication().resources
    private lateinit var api: NotificationsApiImpl

    private fun notification(id: String, type: String, createdAt: String, extra: String = "") =
        """{"id":"$id","userId":"u1","type":"$type","message":"m","createdAt":"$createdAt","isRead":false$extra}"""

    @Before
    fun setUp() {
        TestBackend.reset(
            """{"sessions":[{"token":"t1","userId":"u1"}],"notifications":[
            ${notification("n1", "POST_LIKED", "2024-05-01T10:00:00Z")},
            ${notification("n3", "EVENT_ATTENDANCE_UPDATED", "2024-05-03T10:00:00Z", ""","eventId":"e1","eventStart":"2024-06-01T08:00:00Z"""")},
            ${notification("n4", "EVENT_ATTENDANCE_UPDATED", "2024-05-04T10:00:00Z", ""","eventId":"e1","eventStart":"2024-06-01T08:00:00Z"""")},
            ${notification("n5", "EVENT_ATTENDANCE_UPDATED", "2024-05-05T10:00:00Z", ""","eventId":"e2","eventStart":"2024-06-01T08:00:00Z"""")}
            ]}"""
        )
        api = NotificationsApiImpl(TestBackend.url, resources)
        api.setAccessToken("t1")
    }

    @Test
    fun getNotificationsAsksEachListedTypeAndReturnsThoseTheServerHolds() = runBlocking {
        TestBackend.backend.seed("""{"notifications":[${notification("n2", "USER_MENTIONED", "2024-05-02T10:00:00Z")}]}""")

        val response = api.getNotifications("")

        // The notificationTypes query value lists every NotificationType name in declaration
        // order.
        val types = TestBackend.requests("v2/notifications").single().query["notificationTypes"]
        assertEquals(NotificationType.values().map { it.name }, types)
        // Results come newest first by createdAt, and n2 is left out although the server holds it.
        assertEquals(listOf("n5", "n4", "n3", "n1"), response.notifications.map { it.id })
        assertNull(response.from)
    }

    @Test
    fun markAsReadChangesWhatIsUnread() = runBlocking {
        assertEquals(4, api.getUnReadNotifications().size)

        val response = api.markAsRead(
            MarkAsReadBody(notifications = listOf(MarkNotificationTypeAsReadBody(
                NotificationType.EVENT_ATTENDANCE_UPDATED, eventId = "e1",
                eventStart = DateTime("2024-06-01T10:00:00+02:00").toString(),
            )))
        )

        assertEquals(2, response.numberOfUnreadNotifications)
        // n1 is another type and n5 belongs to another event, so these two stay unread.
        assertEquals(listOf("n1", "n5"), api.getUnReadNotifications().map { it.id })
        assertEquals(listOf("n3", "n4"), TestBackend.records("notifications").filter { it["isRead"] == true }.map { it["id"] })
    }

    @Test
    fun requestsCarryTheTokenOnlyWhileOneIsSet() = runBlocking {
        api.getUnReadNotifications()
        api.setAccessToken(null)
        try {
            api.getUnReadNotifications()
            fail()
        } catch (exception: DonkeyApiException) {
            assertEquals(401, exception.statusCode)
            assertEquals(resources.getString(app.quanonex.church.R.string.api_error_unauthorized), exception.message)
        }
        // There is one entry per call: the token before it was cleared, then no header at all.
        assertEquals(listOf("Bearer t1", null), TestBackend.requests("v1/notifications/unread").map { it.authorization })
    }

    @Test(expected = UnknownHostException::class)
    fun anUnknownHostIsPassedOn() = runBlocking<Unit> {
        NotificationsApiImpl("http://backend.invalid/", resources).getUnReadNotifications()
    }
}
