// Backend stand-in (stubs/backend): the realtime socket at /connection/websocket. It speaks the
// Centrifugo protobuf client protocol with the centrifuge-java library's own protocol classes:
// connect with {"authorization": "<access token>"} as connect data, one server-side subscription
// per user ("personal:<userId>"), publications whose data is {"type": ..., "payload": {...}}.
package backend

import com.google.gson.JsonParser
import com.google.protobuf.ByteString as ProtoBytes
import io.github.centrifugal.centrifuge.internal.protocol.Protocol
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okio.ByteString
import okio.ByteString.Companion.toByteString
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class Realtime(private val store: Store, val streamStepMillis: Long = 40) {
    private val sockets = ConcurrentHashMap<WebSocket, String>()
    private val scheduler = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "backend-realtime").apply { isDaemon = true } }
    private val pingSeconds = 25

    init {
        // The client drops a connection that hears no ping for longer than the interval it was given.
        scheduler.scheduleAtFixedRate({ sockets.keys.forEach { send(it, Protocol.Reply.getDefaultInstance()) } },
            pingSeconds.toLong(), pingSeconds.toLong(), TimeUnit.SECONDS)
    }

    fun upgrade(): MockResponse = MockResponse().setHeader("Sec-WebSocket-Protocol", "centrifuge-protobuf")
        .withWebSocketUpgrade(object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, bytes: ByteString) = receive(webSocket, bytes.toByteArray())
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                sockets.remove(webSocket)
                webSocket.close(code, null)
            }
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                sockets.remove(webSocket)
            }
        })

    private fun channel(userId: String) = "personal:$userId"

    private fun send(socket: WebSocket, reply: Protocol.Reply) {
        socket.send(ByteArrayOutputStream().also { reply.writeDelimitedTo(it) }.toByteArray().toByteString())
    }

    private fun error(code: Int, message: String) = Protocol.Error.newBuilder().setCode(code).setMessage(message).build()

    /** One frame may hold several length-delimited commands. */
    private fun receive(socket: WebSocket, frame: ByteArray) {
        val input = ByteArrayInputStream(frame)
        while (input.available() > 0) {
            val command = Protocol.Command.parseDelimitedFrom(input) ?: break
            when {
                command.hasConnect() -> connect(socket, command)
                // Any command other than connect that carries an id gets error 108 here, and a
                // command without an id gets no reply, unlike a Centrifugo server, which also
                // serves subscribe, publish, presence, history and RPC commands.
                command.id != 0 -> send(socket, Protocol.Reply.newBuilder().setId(command.id).setError(error(108, "not available")).build())
            }
        }
    }

    private fun connect(socket: WebSocket, command: Protocol.Command) {
        val token = try {
            JsonParser.parseString(command.connect.data.toStringUtf8()).asJsonObject.str("authorization")
        } catch (e: Exception) {
            null
        }
        val userId = synchronized(store) { store.socketUser(token) }
        if (userId == null) {
            send(socket, Protocol.Reply.newBuilder().setId(command.id).setError(error(101, "unauthorized")).build())
            return
        }
        sockets[socket] = userId
        val result = Protocol.ConnectResult.newBuilder().setClient(store.token("client")).setVersion("backend-stand-in")
            .setPing(pingSeconds).setPong(false).putSubs(channel(userId), Protocol.SubscribeResult.getDefaultInstance())
        send(socket, Protocol.Reply.newBuilder().setId(command.id).setConnect(result).build())
    }

    /** Pushes {"type": type, "payload": payload} to every socket of the user, after [delayMillis]. */
    fun publish(userId: String, type: String, payload: Obj, delayMillis: Long = 0) {
        val data = json("type" to type, "payload" to payload).toString().toByteArray(Charsets.UTF_8)
        val push = Protocol.Push.newBuilder().setChannel(channel(userId))
            .setPub(Protocol.Publication.newBuilder().setData(ProtoBytes.copyFrom(data)))
        val reply = Protocol.Reply.newBuilder().setPush(push).build()
        scheduler.schedule({ sockets.filterValues { it == userId }.keys.forEach { send(it, reply) } }, delayMillis, TimeUnit.MILLISECONDS)
    }

    fun shutdown() {
        scheduler.shutdownNow()
        sockets.keys.forEach { it.close(1001, "server stopping") }
        sockets.clear()
    }
}
