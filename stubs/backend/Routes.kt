/*
 * Part of the backend stand-in (see Backend.kt): the paths the app calls and what each does to
 * the data in memory.
 */
package backend

import backend.Backend.Companion.instant
import backend.Backend.Companion.newId
import backend.Backend.Companion.now
import backend.Backend.HttpError
import backend.Backend.Request
import java.time.Duration
import java.time.OffsetDateTime

internal class Routes(private val backend: Backend) {

    private class Route(val method: String, val path: Regex, val isOpen: Boolean, val handle: (Request, List<String>) -> Any?)

    private fun c(name: String) = backend.collection(name)
    private fun Request.json() = backend.jsonBody(this)
    private val Request.me get() = userId!!

    private val routes = mutableListOf<Route>()

    private fun on(method: String, path: String, isOpen: Boolean = false, handle: (Request, List<String>) -> Any?) {
        routes += Route(method, Regex(path), isOpen, handle)
    }

    fun handle(request: Request): Any? {
        val route = routes.firstOrNull { it.method == request.method && it.path.matches(request.path) } ?: throw HttpError(404)
        if (!route.isOpen) {
            val token = request.authorization?.removePrefix("Bearer ")
            request.userId = c("sessions").find { it["token"] == token }?.get("userId") as String? ?: throw HttpError(401)
        }
        return route.handle(request, route.path.matchEntire(request.path)!!.groupValues.drop(1))
    }

    // Lookups

    private fun find(name: String, id: String) = c(name).find { it["id"] == id } ?: throw HttpError(404)
    private fun user(id: String) = find("users", id)
    private fun group(id: String) = find("groups", id)
    private fun member(groupId: String, userId: String?) = c("members").find { it["groupId"] == groupId && it["userId"] == userId }
    private fun members(groupId: String, state: String? = null) =
        c("members").filter { it["groupId"] == groupId && (state == null || it["state"] == state) }
    private fun requireAdmin(groupId: String, userId: String) {
        if (member(groupId, userId)?.get("isAdmin") != true) throw HttpError(403)
    }

    // Views, in the shapes of the app's models

    private fun minimalUser(id: Any?) = c("users").find { it["id"] == id }?.let {
        mapOf("id" to id, "name" to "${it["firstName"]} ${it["lastName"]}", "image" to it["image"])
    }

    private fun userView(user: Map<String, Any?>) =
        user.filterKeys { it in listOf("id", "firstName", "lastName", "email", "phoneNumber", "functions", "about", "image") }

    private fun groupView(group: Map<String, Any?>, userId: String): Map<String, Any?> {
        val id = group["id"] as String
        val member = member(id, userId)
        val isApproved = member?.get("state") == "APPROVED"
        return group + mapOf(
            "numberOfApprovedMembers" to members(id, "APPROVED").size,
            "numberOfUnapprovedMembers" to members(id, "PENDING").size,
            "canEdit" to (member?.get("isAdmin") == true),
            "isMuted" to member?.let { it["isMuted"] == true },
            "canCreatePosts" to isApproved,
            "canCreateEvents" to (isApproved && member?.get("isAdmin") == true),
            "groupMemberState" to (member?.get("state") ?: "NONE"),
        )
    }

    private fun memberView(member: Map<String, Any?>) =
        mapOf("user" to minimalUser(member["userId"]), "isAdmin" to (member["isAdmin"] == true), "state" to member["state"])

    private fun postView(post: Map<String, Any?>): Map<String, Any?> {
        val id = post["id"]
        return post + mapOf(
            "groupName" to c("groups").find { it["id"] == post["groupId"] }?.get("name"),
            "creator" to minimalUser(post["creatorId"]),
            "numberOfComments" to c("comments").count { it["postId"] == id },
            "likes" to c("likes").filter { it["postId"] == id }.map { mapOf("user" to minimalUser(it["userId"]), "type" to it["type"]) },
        )
    }

    private fun commentView(comment: Map<String, Any?>, userId: String) =
        comment.filterKeys { it in listOf("id", "message", "createdAt", "updatedAt") } +
            mapOf("creator" to minimalUser(comment["creatorId"]), "canEdit" to (comment["creatorId"] == userId))

    private fun notify(userId: Any?, type: String, message: String, vararg about: Pair<String, Any?>) {
        c("notifications") += mutableMapOf("id" to newId(), "userId" to userId, "type" to type, "message" to message,
            "createdAt" to now(), "isRead" to false, *about)
    }

    private fun Request.files(): Map<String, Pair<String, ByteArray>> = multipart(this).mapValues { (_, part) ->
        val key = "${newId()}.${part.first.substringAfterLast('.', "bin")}"
        backend.files[key] = (part.second to part.third)
        key to part.third
    }

    private fun imageUpload(request: Request): Map<String, Any?> {
        val parts = request.files()
        return mapOf("key" to parts.getValue("image").first, "thumbnailKey" to parts["thumbnail"]?.first)
    }

    init {
        // Sessions and accounts; codes and links that would be mailed are kept in "emails".
        on("POST", "v1/sessions", isOpen = true) { rq, _ ->
            val body = rq.json()
            val user = c("users").find { it["email"] == body["email"] && it["password"] == body["password"] } ?: throw HttpError(401)
            if (user["isConfirmed"] == false) throw HttpError(403)
            session(user)
        }
        on("POST", "v1/accounts/confirm", isOpen = true) { rq, _ ->
            val body = rq.json()
            val user = userByEmail(body["email"])
            if (user["confirmationCode"] != body["code"]) throw HttpError(400, "INVALID_CONFIRMATION_CODE")
            user -= "confirmationCode"
            user["isConfirmed"] = true
            session(user)
        }
        on("POST", "v1/accounts/resendconfirmation", isOpen = true) { rq, _ ->
            val user = userByEmail(rq.json()["email"])
            user["confirmationCode"] = mail(user, code())
            Unit
        }
        on("POST", "v1/passwordresets", isOpen = true) { rq, _ ->
            val user = userByEmail(rq.json()["email"])
            c("passwordResets") += mutableMapOf("token" to mail(user, newId()), "userId" to user["id"])
            Unit
        }
        on("POST", "v1/passwordresets/([^/]+)", isOpen = true) { rq, (token) ->
            val reset = c("passwordResets").find { it["token"] == token } ?: throw HttpError(400, "EXPIRED_FORGOT_PASSWORD_REQUEST")
            user(reset["userId"] as String)["password"] = rq.json()["password"]
            c("passwordResets") -= reset
            Unit
        }
        on("GET", "v1/me") { rq, _ -> signedInUser(user(rq.me)) }
        on("PUT", "v1/me/profile") { rq, _ ->
            val user = user(rq.me)
            val name = (rq.json()["name"] as String).trim()
            user += mapOf("firstName" to name.substringBefore(" "), "lastName" to name.substringAfter(" ", ""))
            signedInUser(user)
        }
        on("POST", "v1/me/delete") { rq, _ ->
            if (user(rq.me)["password"] != rq.json()["password"]) throw HttpError(400, "INVALID_CURRENT_PASSWORD")
            removeUser(rq.me)
        }
        on("POST", "v1/me/twostepsverification/(enable|confirm|disable)") { rq, (action) ->
            val user = user(rq.me)
            when (action) {
                "enable" -> user["twoStepsVerificationCode"] = mail(user, code())
                "confirm" -> if (user["twoStepsVerificationCode"] == rq.json()["code"]) {
                    user -= "twoStepsVerificationCode"
                    user["isTwoStepsVerificationEnabled"] = true
                } else throw HttpError(400, "INVALID_CONFIRMATION_CODE")
                else -> user["isTwoStepsVerificationEnabled"] = false
            }
            Unit
        }
        on("GET", "v1/files/([^/]+)", isOpen = true) { _, (key) ->
            backend.files[key] ?: throw HttpError(404)
        }
        // Users not yet approved as members of the church have isApproved false.
        on("GET", "v1/users") { rq, _ ->
            val isApproved = rq.param("isApproved")?.toBoolean()
            c("users").filter { isApproved == null || (it["isApproved"] != false) == isApproved }.map { minimalUser(it["id"]) }
        }
        on("DELETE", "v1/users/([^/]+)") { rq, (id) ->
            if (user(rq.me)["isAdministrator"] != true) throw HttpError(403)
            removeUser(user(id)["id"] as String)
        }
        on("GET", "v1/users/([^/]+)") { rq, (id) -> userView(user(if (id == "me") rq.me else id)) }
        on("PUT", "v1/users/me") { rq, _ ->
            val user = user(rq.me)
            user += rq.json().filterKeys { it in listOf("firstName", "lastName", "phoneNumber", "functions", "about") }.mapKeys { it.key as String }
            userView(user)
        }
        on("POST", "v1/users/me/image") { rq, _ -> imageUpload(rq).also { user(rq.me)["image"] = it } }
        on("POST", "v1/users/([^/]+)/block") { rq, (id) ->
            user(id)
            c("blocks") += mutableMapOf("userId" to rq.me, "blockedUserId" to id)
            Unit
        }
        groups()
        posts()
        events()
        notifications()
        giving()
    }

    private fun groups() {
        on("GET", "v1/groups") { rq, _ ->
            val userId = rq.param("userId") ?: rq.me
            val isMember = rq.param("isMember")?.toBoolean()
            val groups = c("groups").filter { isMember == null || (member(it["id"] as String, userId) != null) == isMember }
            when (rq.param("sortBy")) {
                "MOST_RECENT_POST" -> groups.sortedByDescending { it["mostRecentPostDate"]?.let(::instant) }
                else -> groups.sortedBy { (it["name"] as String).lowercase() }
            }.map { groupView(it, rq.me) }
        }
        on("GET", "v1/groups/accessrequests") { rq, _ ->
            c("groups").filter { member(it["id"] as String, rq.me)?.get("isAdmin") == true }.mapNotNull { group ->
                val pending = members(group["id"] as String, "PENDING")
                if (pending.isEmpty()) null
                else mapOf("group" to groupView(group, rq.me), "users" to pending.map { minimalUser(it["userId"]) })
            }
        }
        on("POST", "v1/groups") { rq, _ ->
            val body = rq.json()
            val id = newId()
            c("groups") += mutableMapOf("id" to id, "createdAt" to now(), "type" to if (body["isStart"] == true) "START" else "NORMAL",
                "name" to body["name"], "description" to body["description"], "image" to null, "isRestricted" to body["isRestricted"])
            c("members") += mutableMapOf("groupId" to id, "userId" to rq.me, "isAdmin" to true, "state" to "APPROVED")
            (body["userIds"] as List<*>).filter { it != rq.me }.forEach { addMember(id, it as String) }
            groupView(group(id), rq.me)
        }
        on("GET", "v1/groups/([^/]+)") { rq, (id) -> groupView(group(id), rq.me) }
        on("PUT", "v1/groups/([^/]+)") { rq, (id) ->
            val group = group(id)
            requireAdmin(id, rq.me)
            val body = rq.json()
            group += mapOf("name" to body["name"], "description" to body["description"], "isRestricted" to body["isRestricted"])
            if (group["type"] == "START" || group["type"] == "NORMAL") group["type"] = if (body["isStart"] == true) "START" else "NORMAL"
            groupView(group, rq.me)
        }
        on("DELETE", "v1/groups/([^/]+)") { rq, (id) ->
            val group = group(id)
            requireAdmin(id, rq.me)
            c("groups") -= group
            c("members").removeAll { it["groupId"] == id }
            Unit
        }
        // A restricted group lets the user in only once an admin grants access.
        on("POST", "v1/groups/([^/]+)/requestaccess") { rq, (id) ->
            val group = group(id)
            if (member(id, rq.me) == null) {
                val isRestricted = group["isRestricted"] == true
                addMember(id, rq.me, if (isRestricted) "PENDING" else "APPROVED")
                if (isRestricted) members(id).filter { it["isAdmin"] == true }.forEach {
                    notify(it["userId"], "USER_REQUESTED_ACCESS_TO_GROUP", "${minimalUser(rq.me)?.get("name")} asks to join ${group["name"]}", "groupId" to id)
                }
            }
            groupView(group, rq.me)
        }
        on("POST", "v1/groups/([^/]+)/(grantaccess|denyaccess)") { rq, (id, action) ->
            val group = group(id)
            requireAdmin(id, rq.me)
            val userIds = rq.json()["userIds"] as List<*>
            members(id, "PENDING").filter { it["userId"] in userIds }.forEach {
                if (action == "grantaccess") it["state"] = "APPROVED" else c("members") -= it
                val type = if (action == "grantaccess") "USER_ACCESS_GRANTED_TO_GROUP" else "USER_ACCESS_DENIED_TO_GROUP"
                notify(it["userId"], type, group["name"] as String, "groupId" to id)
            }
            groupView(group, rq.me)
        }
        on("POST", "v1/groups/([^/]+)/withdrawaccessrequest") { rq, (id) ->
            val group = group(id)
            c("members").removeAll { it["groupId"] == id && it["userId"] == rq.me && it["state"] == "PENDING" }
            groupView(group, rq.me)
        }
        on("GET", "v1/groups/([^/]+)/members") { rq, (id) ->
            group(id)
            val isApproved = rq.param("isApproved")?.toBoolean()
            members(id).filter { isApproved == null || (it["state"] == "APPROVED") == isApproved }.map(::memberView)
        }
        on("GET", "v1/groups/([^/]+)/memberids") { _, (id) -> group(id).let { members(id, "APPROVED").map { it["userId"] } } }
        on("POST", "v1/groups/([^/]+)/members") { rq, (id) ->
            val group = group(id)
            requireAdmin(id, rq.me)
            (rq.json()["userIds"] as List<*>).forEach {
                if (member(id, it as String) == null) addMember(id, it)
                notify(it, "USER_ADDED_TO_GROUP", group["name"] as String, "groupId" to id)
            }
            members(id).map(::memberView)
        }
        on("PUT", "v1/groups/([^/]+)/members/([^/]+)") { rq, (id, userId) ->
            requireAdmin(id, rq.me)
            (member(id, userId) ?: throw HttpError(404))["isAdmin"] = rq.json()["isAdmin"] == true
            Unit
        }
        on("DELETE", "v1/groups/([^/]+)/members/([^/]+)") { rq, (id, userId) ->
            requireAdmin(id, rq.me)
            c("members") -= member(id, userId) ?: throw HttpError(404)
            Unit
        }
        on("POST", "v1/groups/([^/]+)/(leave|mute|unmute)") { rq, (id, action) ->
            val member = member(id, rq.me) ?: throw HttpError(404)
            if (action == "leave") c("members") -= member else member["isMuted"] = action == "mute"
            Unit
        }
        on("POST", "v1/groups/([^/]+)/image") { rq, (id) ->
            val group = group(id)
            requireAdmin(id, rq.me)
            imageUpload(rq).also { group["image"] = it }
        }
    }

    private fun signedInUser(user: Map<String, Any?>) = mapOf(
        "_id" to user["id"], "firstName" to user["firstName"], "lastName" to user["lastName"], "email" to user["email"],
        "image" to user["image"], "canCreateOrEditRestrictedGroups" to (user["canCreateOrEditRestrictedGroups"] == true),
        "canCreateOrEditStartGroups" to (user["canCreateOrEditStartGroups"] == true),
        "isTwoStepsVerificationEnabled" to (user["isTwoStepsVerificationEnabled"] == true),
        "canDeleteUsers" to (user["isAdministrator"] == true),
    )

    private fun session(user: Map<String, Any?>): Map<String, Any?> {
        val token = newId()
        c("sessions") += mutableMapOf("token" to token, "userId" to user["id"])
        return mapOf("accessToken" to token, "user" to signedInUser(user))
    }

    private fun userByEmail(email: Any?) = c("users").find { it["email"] == email } ?: throw HttpError(404)

    private fun code() = (100000..999999).random().toString()

    private fun mail(user: Map<String, Any?>, text: String): String {
        c("emails") += mutableMapOf("to" to user["email"], "text" to text)
        return text
    }

    private fun removeUser(id: String) {
        c("users").removeAll { it["id"] == id }
        listOf("members", "sessions").forEach { name -> c(name).removeAll { it["userId"] == id } }
    }

    private fun addMember(groupId: String, userId: String, state: String = "APPROVED") {
        user(userId)
        c("members") += mutableMapOf("groupId" to groupId, "userId" to userId, "isAdmin" to false, "state" to state)
    }

    private fun posts() {
        fun post(id: String) = find("posts", id)
        fun comment(postId: String, id: String, userId: String) =
            c("comments").find { it["id"] == id && it["postId"] == postId }?.also { if (it["creatorId"] != userId) throw HttpError(403) }
                ?: throw HttpError(404)
        on("GET", "v1/groups/([^/]+)/posts") { _, (id) ->
            group(id)
            c("posts").filter { it["groupId"] == id }.sortedByDescending { instant(it["createdAt"]) }.map(::postView)
        }
        on("GET", "v1/posts/([^/]+)") { _, (id) -> postView(post(id)) }
        on("DELETE", "v1/posts/([^/]+)") { rq, (id) ->
            val post = post(id)
            if (post["creatorId"] != rq.me) requireAdmin(post["groupId"] as String, rq.me)
            c("posts") -= post
            c("comments").removeAll { it["postId"] == id }
            c("likes").removeAll { it["postId"] == id }
            Unit
        }
        on("GET", "v1/posts/([^/]+)/comments") { rq, (id) ->
            post(id)
            c("comments").filter { it["postId"] == id }.sortedBy { instant(it["createdAt"]) }.map { commentView(it, rq.me) }
        }
        on("POST", "v1/posts/([^/]+)/comments") { rq, (id) ->
            val post = post(id)
            val comment = mutableMapOf("id" to newId(), "postId" to id, "creatorId" to rq.me, "message" to rq.json()["message"], "createdAt" to now())
            c("comments") += comment
            if (post["creatorId"] != rq.me) notify(post["creatorId"], "COMMENT_ON_POST", comment["message"] as String, "groupId" to post["groupId"], "postId" to id)
            commentView(comment, rq.me)
        }
        on("PUT", "v1/posts/([^/]+)/comments/([^/]+)") { rq, (id, commentId) ->
            val comment = comment(id, commentId, rq.me)
            comment += mapOf("message" to rq.json()["message"], "updatedAt" to now())
            commentView(comment, rq.me)
        }
        on("DELETE", "v1/posts/([^/]+)/comments/([^/]+)") { rq, (id, commentId) ->
            c("comments") -= comment(id, commentId, rq.me)
            Unit
        }
        on("POST", "v1/posts/([^/]+)/likes") { rq, (id) ->
            val post = post(id)
            c("likes").removeAll { it["postId"] == id && it["userId"] == rq.me }
            c("likes") += mutableMapOf("postId" to id, "userId" to rq.me, "type" to rq.json()["type"])
            if (post["creatorId"] != rq.me) notify(post["creatorId"], "POST_LIKED", "${minimalUser(rq.me)?.get("name")}", "groupId" to post["groupId"], "postId" to id)
            postView(post)
        }
        on("DELETE", "v1/posts/([^/]+)/likes") { rq, (id) ->
            val post = post(id)
            c("likes").removeAll { it["postId"] == id && it["userId"] == rq.me }
            postView(post)
        }
    }

    private fun events() {
        fun event(id: String) = find("events", id)
        fun Request.start() = param("start")?.let(::instant) ?: throw HttpError(400)
        fun sameStart(record: Map<String, Any?>, id: String, rq: Request) = record["eventId"] == id && instant(record["start"]) == rq.start()
        // The occurrence at start of an event, as the app reads it: a single event keeps its own start.
        fun view(event: Map<String, Any?>, start: java.time.Instant, rq: Request): Map<String, Any?> {
            val id = event["id"]
            val initialStart = instant(event["start"])
            val duration = Duration.between(initialStart, instant(event["end"]))
            val isRecurring = event["recurrenceRule"] != null
            val occurrenceStart = if (isRecurring) start else initialStart
            val end = occurrenceStart.plus(duration)
            val group = group(event["groupId"] as String)
            return event.filterKeys { it != "excludedStartDates" } + mapOf(
                "start" to OffsetDateTime.ofInstant(occurrenceStart, java.time.ZoneOffset.UTC).toString(),
                "end" to OffsetDateTime.ofInstant(end, java.time.ZoneOffset.UTC).toString(),
                "initialStart" to event["start"],
                "isFirstRecurrence" to (occurrenceStart == initialStart),
                "isExpired" to end.isBefore(java.time.Instant.now()),
                "totalNumberOfDaysFromInitialStart" to duration.toDays().toInt(),
                "attendanceNotificationsEnabled" to c("mutedEvents").none { it["eventId"] == id && instant(it["start"]) == start && it["userId"] == rq.me },
                "group" to mapOf("id" to group["id"], "name" to group["name"], "image" to group["image"],
                    "isHome" to (group["type"] == "HOME"), "numberOfApprovedMembers" to members(group["id"] as String, "APPROVED").size),
            )
        }
        // The events of the user's groups that end at start or later, the first first.
        on("GET", "v1/events") { rq, _ ->
            c("events").filter { member(it["groupId"] as String, rq.me)?.get("state") == "APPROVED" && instant(it["end"]) >= rq.start() }
                .sortedBy { instant(it["start"]) }.map { view(it, instant(it["start"]), rq) }
        }
        on("GET", "v1/events/([^/]+)") { rq, (id) ->
            val event = event(id)
            if ((event["excludedStartDates"] as List<*>?)?.any { instant(it) == rq.start() } == true) throw HttpError(404)
            view(event, rq.start(), rq)
        }
        on("GET", "v1/events/([^/]+)/attendances") { rq, (id) ->
            event(id)
            c("attendances").filter { sameStart(it, id, rq) }.map {
                val user = minimalUser(it["userId"])
                mapOf("userId" to it["userId"], "name" to user?.get("name"), "image" to user?.get("image"), "state" to it["state"])
            }
        }
        on("PUT", "v1/events/([^/]+)/attendances") { rq, (id) ->
            val event = event(id)
            c("attendances").removeAll { sameStart(it, id, rq) && it["userId"] == rq.me }
            val state = rq.json()["state"]
            if (state != null) c("attendances") += mutableMapOf("eventId" to id, "start" to rq.param("start"), "userId" to rq.me, "state" to state)
            members(event["groupId"] as String).filter { it["isAdmin"] == true && it["userId"] != rq.me }.forEach {
                notify(it["userId"], "EVENT_ATTENDANCE_UPDATED", event["title"] as String, "groupId" to event["groupId"], "eventId" to id, "eventStart" to rq.param("start"))
            }
            Unit
        }
        on("POST", "v1/events/([^/]+)/(mute|unmute)") { rq, (id, action) ->
            event(id)
            c("mutedEvents").removeAll { sameStart(it, id, rq) && it["userId"] == rq.me }
            if (action == "mute") c("mutedEvents") += mutableMapOf("eventId" to id, "start" to rq.param("start"), "userId" to rq.me)
            Unit
        }
        on("POST", "v1/events/([^/]+)/excludestartdates") { rq, (id) ->
            val event = event(id)
            event["excludedStartDates"] = (event["excludedStartDates"] as List<*>? ?: emptyList<Any>()) + (rq.json()["startDates"] as List<*>)
            Unit
        }
        // The series ends just before the given occurrence; from its first one, nothing is left.
        on("POST", "v1/events/([^/]+)/deletefollowing") { rq, (id) ->
            val event = event(id)
            val start = rq.start()
            if (start <= instant(event["start"])) c("events") -= event
            else {
                val until = OffsetDateTime.ofInstant(start.minusSeconds(1), java.time.ZoneOffset.UTC)
                    .format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'"))
                val rule = (event["recurrenceRule"] as String).split(";").filterNot { it.startsWith("UNTIL=") || it.startsWith("COUNT=") }
                event["recurrenceRule"] = (rule + "UNTIL=$until").joinToString(";")
            }
            Unit
        }
        on("DELETE", "v1/events/([^/]+)") { _, (id) ->
            c("events") -= event(id)
            c("attendances").removeAll { it["eventId"] == id }
            Unit
        }
    }

    private fun giving() {
        fun account(rq: Request) = c("givingAccounts").find { it["userId"] == rq.me } ?: throw HttpError(404)
        on("GET", "v1/giving") { rq, _ ->
            val account = account(rq)
            mapOf("balance" to account["balance"], "charities" to c("charities"), "annualStatement" to account["annualStatement"])
        }
        on("GET", "v1/giving/charities/([^/]+)") { _, (id) -> find("charities", id) }
        on("POST", "v1/giving/donations") { rq, _ ->
            val account = account(rq)
            val body = rq.json()
            val balance = (account["balance"] as Number).toLong() - (body["amount"] as Number).toLong()
            if (balance < 0) throw HttpError(400)
            find("charities", body["charityId"] as String)
            account["balance"] = balance
            Unit
        }
        on("PUT", "v1/giving/pin") { rq, _ ->
            account(rq)["pin"] = rq.json()["pin"]
            Unit
        }
        on("POST", "v1/giving/directdebits") { rq, _ ->
            val body = rq.json()
            val iban = (body["iban"] as String).replace(" ", "")
            // ISO 13616: the first four characters moved to the end, letters as 10..35, modulo 97 is 1.
            if (!iban.matches(Regex("[A-Za-z0-9]{5,34}")) || (iban.drop(4) + iban.take(4)).map { it.digitToInt(36) }.joinToString("").toBigInteger().mod(97.toBigInteger()).toInt() != 1) {
                throw HttpError(400, "INVALID_IBAN")
            }
            c("directDebits") += mutableMapOf("userId" to rq.me, "iban" to iban, "amount" to (body["amount"] as Number).toLong())
            Unit
        }
    }

    private fun notifications() {
        fun mine(rq: Request) = c("notifications").filter { it["userId"] == rq.me }
        // Newest first, a page at a time; from is the createdAt of the last one seen.
        on("GET", "v2/notifications") { rq, _ ->
            val types = rq.query["notificationTypes"] ?: emptyList()
            val from = rq.param("from")?.takeIf { it.isNotBlank() }?.let(::instant)
            val page = mine(rq).filter { it["type"] in types && (from == null || instant(it["createdAt"]) < from) }
                .sortedByDescending { instant(it["createdAt"]) }
            val shown = page.take(PAGE_SIZE).map { it.filterKeys { key -> key != "userId" } }
            mapOf("notifications" to shown, "from" to if (page.size > PAGE_SIZE) shown.last()["createdAt"] else null)
        }
        on("GET", "v1/notifications/unread") { rq, _ ->
            mine(rq).filter { it["isRead"] != true }
                .map { it.filterKeys { key -> key in listOf("id", "type", "groupId", "postId", "eventId", "eventStart") } }
        }
        // Marks by id, or every notification of a type that matches the fields given with it.
        on("POST", "v1/notifications/markasread") { rq, _ ->
            val body = rq.json()
            val ids = body["notificationIds"] as List<*>? ?: emptyList<Any>()
            val kinds = (body["notifications"] as List<*>? ?: emptyList<Any>()).map { it as Map<*, *> }
            mine(rq).filter { n ->
                n["id"] in ids || kinds.any { kind ->
                    kind["type"] == n["type"] && kind.all { (key, value) ->
                        key == "type" || key == "from" || value == null ||
                            if (key == "eventStart") n[key] != null && instant(n[key]) == instant(value) else n[key] == value
                    }
                }
            }.forEach { it["isRead"] = true }
            mapOf("numberOfUnreadNotifications" to mine(rq).count { it["isRead"] != true })
        }
    }

    companion object {
        const val PAGE_SIZE = 20

        /** The parts of a multipart/form-data body by name: file name, content type and bytes. */
        fun multipart(request: Request): Map<String, Triple<String, String, ByteArray>> {
            val boundary = "--" + (request.contentType ?: "").substringAfter("boundary=").trim('"')
            val text = String(request.body, Charsets.ISO_8859_1)
            return text.split(boundary).drop(1).filter { it.startsWith("\r\n") }.associate { part ->
                val headers = part.substringBefore("\r\n\r\n")
                val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
                val name = Regex("name=\"([^\"]*)\"").find(headers)!!.groupValues[1]
                val fileName = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: name
                val type = Regex("Content-Type: (.*)", RegexOption.IGNORE_CASE).find(headers)?.groupValues?.get(1)?.trim() ?: "application/octet-stream"
                name to Triple(fileName, type, content.toByteArray(Charsets.ISO_8859_1))
            }
        }
    }
}
