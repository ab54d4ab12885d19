// Backend stand-in (stubs/backend): starts the loopback server on the port given as the first
// argument or by the system property backend.port (default 18080), and blocks.
package backend

fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toIntOrNull() ?: System.getProperty("backend.port")?.toIntOrNull() ?: 18080
    val server = BackendServer().start(port)
    Runtime.getRuntime().addShutdownHook(Thread { server.shutdown() })
    println("Backend stand-in listening on ${server.baseUrl}/")
    Thread.currentThread().join()
}
