package app.quanonex.church

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.testing.TestBackend
import org.robolectric.Shadows.shadowOf

/**
 * The congregation the screen tests start from, signed in as Ann: she may delete users and edit
 * start and restricted groups, and leads the Choir, where Ben sings. Cleo is approved but in no
 * group, Dirk still waits for approval. The Choir has a practice (Ben attends) and a weekly service.
 */
object Congregation {

    private const val SEED = """{"users":[
        {"id":"u1","firstName":"Ann","lastName":"Lee","email":"ann@example.org","password":"secret","isApproved":true,
         "functions":["Pastor","Elder"],"about":"Leads the choir","isAdministrator":true,
         "canCreateOrEditStartGroups":true,"canCreateOrEditRestrictedGroups":true},
        {"id":"u2","firstName":"Ben","lastName":"Cole","email":"ben@example.org","phoneNumber":"+31 6 1234","isApproved":true,
         "functions":["Singer"],"about":"Tenor"},
        {"id":"u3","firstName":"Cleo","lastName":"Dean","isApproved":true},
        {"id":"u4","firstName":"Dirk","lastName":"East","isApproved":false}],
        "groups":[{"id":"g1","createdAt":"2024-01-01T00:00:00Z","type":"NORMAL","name":"Choir","description":"We sing"},
        {"id":"g2","createdAt":"2024-01-01T00:00:00Z","type":"NORMAL","name":"Youth","description":"Young ones"}],
        "members":[{"groupId":"g1","userId":"u1","isAdmin":true,"state":"APPROVED"},{"groupId":"g1","userId":"u2","state":"APPROVED"}],
        "events":[{"id":"e1","groupId":"g1","title":"Practice","description":"Bring music","canMembersRegisterAttendance":true,
         "start":"2030-05-01T18:00:00Z","end":"2030-05-01T20:00:00Z"},
        {"id":"e2","groupId":"g1","title":"Service","recurrenceRule":"FREQ=WEEKLY","start":"2030-05-05T09:00:00Z",
         "end":"2030-05-05T10:00:00Z"}],
        "attendances":[{"eventId":"e1","start":"2030-05-01T18:00:00Z","userId":"u2","state":"ATTENDING"}]}"""

    fun signIn() {
        TestBackend.reset(SEED)
        Screens.signIn("ann@example.org", "secret")
    }

    fun record(collection: String, id: String) = TestBackend.records(collection).find { it["id"] == id }

    /** The intent that [screen] started last, once it has started one. */
    fun started(screen: Activity): Intent {
        Screens.idle { shadowOf(screen).peekNextStartedActivity() != null }
        return shadowOf(screen).nextStartedActivity
    }

    /** Taps the shown view that reads [text], as a person would. */
    fun tap(root: View, text: String) {
        fun find(view: View): View? = when {
            view is TextView && view.isShown && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        find(root)!!.performClick()
        Screens.idle()
    }

    /** The parameters a screen was started with, as it reads them. */
    fun <T> parameters(intent: Intent, type: Class<T>): T = moshi.adapter(type).fromJson(intent.getStringExtra("parameters")!!)!!
}
