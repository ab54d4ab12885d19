// Backend stand-in (stubs/backend): presigned uploads to this same server, the stored bytes
// served back, plain images drawn from a prompt (in place of the image model) and tones made
// from a text (in place of speech), plus the voice list.
package backend

import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Base64
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO
import kotlin.math.PI
import kotlin.math.sin
import kotlin.random.Random

object MediaMaker {
    /** A 256x256 PNG: a gradient and one disc per word, coloured from the words; a base image shows through. */
    fun image(text: String, base: BufferedImage? = null): ByteArray {
        val size = 256
        val words = text.lowercase().split(Regex("\\W+")).filter { it.isNotEmpty() }.ifEmpty { listOf(text) }
        fun colour(seed: String) = Random(seed.hashCode()).let { r -> intArrayOf(60 + r.nextInt(180), 60 + r.nextInt(180), 60 + r.nextInt(180)) }
        val top = colour(words.first())
        val bottom = colour(words.last() + "|end")
        val rnd = Random(text.hashCode())
        val discs = words.take(6).map { w -> Triple(rnd.nextInt(size), rnd.nextInt(size), 20 + rnd.nextInt(60)) to colour(w + "|disc") }
        val img = BufferedImage(size, size, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until size) for (x in 0 until size) {
            var rgb = IntArray(3) { top[it] + (bottom[it] - top[it]) * y / size }
            base?.let { b ->
                val p = b.getRGB(x * b.width / size, y * b.height / size)
                rgb = IntArray(3) { (rgb[it] + ((p shr (16 - 8 * it)) and 255) * 3) / 4 }
            }
            discs.lastOrNull { (d, _) -> (x - d.first) * (x - d.first) + (y - d.second) * (y - d.second) < d.third * d.third }
                ?.let { (_, c) -> rgb = IntArray(3) { (rgb[it] + c[it] * 2) / 3 } }
            img.setRGB(x, y, (rgb[0] shl 16) or (rgb[1] shl 8) or rgb[2])
        }
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    /** A 16 kHz mono WAV: one short tone per letter, pitched by the letter and the voice's seed, pauses at spaces and stops. */
    fun speech(text: String, voiceSeed: Int): ByteArray {
        val rate = 16000
        val samples = ArrayList<Short>()
        for (ch in text.take(400)) {
            val millis = when { ch.isLetterOrDigit() -> 70; ch.isWhitespace() -> 40; else -> 140 }
            val freq = if (ch.isLetterOrDigit()) voiceSeed + (ch.lowercaseChar().code % 16) * 15 else 0
            val n = rate * millis / 1000
            for (i in 0 until n) {
                val envelope = minOf(i, n - i, 160) / 160.0
                samples += (sin(2 * PI * freq * i / rate) * envelope * 9000).toInt().toShort()
            }
        }
        val data = ByteBuffer.allocate(44 + samples.size * 2).order(ByteOrder.LITTLE_ENDIAN)
        data.put("RIFF".toByteArray()).putInt(36 + samples.size * 2).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(rate).putInt(rate * 2).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(samples.size * 2)
        samples.forEach { data.putShort(it) }
        return data.array()
    }
}

fun mediaRoutes(r: Router, s: Store) = with(s) {

    r.get("/v1/medias:getPresignUrl") { call ->
        val mime = call.query("mimeType") ?: "image/png"
        if (!mime.startsWith("image/")) throw badRequest("Only images can be uploaded")
        val key = "upload-${token("m").takeLast(16)}.${mime.substringAfter('/').substringBefore('+').ifEmpty { "png" }}"
        val signature = token("sig").takeLast(24)
        uploadSignatures[key] = "$signature|$mime"
        json("key" to key, "url" to "$baseUrl/media/$key?signature=$signature", "distributionUrl" to "$baseUrl/media/$key")
    }

    r.put("/media/{key}", auth = false) { call ->
        val key = call.path("key")
        val (signature, mime) = uploadSignatures[key]?.split("|") ?: throw forbidden("No upload was signed for $key")
        if (call.query("signature") != signature) throw forbidden("Bad upload signature")
        if (call.bytes.isEmpty()) throw badRequest("Empty upload")
        uploadSignatures.remove(key)
        media[key] = Raw(mime, call.bytes)
        null
    }

    r.get("/media/{key}", auth = false) { call ->
        val key = call.path("key")
        media[key] ?: placeholders[key]?.let { label -> Raw("image/png", MediaMaker.image("$label $key")).also { media[key] = it } }
        ?: throw notFound("Media $key")
    }

    r.post("/v1/images:generate") { call ->
        val prompt = call.body.str("prompt")?.trim()
        if (prompt.isNullOrEmpty()) throw badRequest("prompt is required")
        val base = call.body.str("baseImage")?.let { encoded ->
            try {
                ImageIO.read(ByteArrayInputStream(Base64.getMimeDecoder().decode(encoded.substringAfter("base64,"))))
            } catch (e: IllegalArgumentException) {
                null
            } ?: throw badRequest("baseImage is not a base64 image")
        }
        // The app reads the answer as a zip archive holding the generated PNG files
        val count = (call.body.get("imageCount")?.takeIf { it.isJsonPrimitive }?.asInt ?: 1).coerceIn(1, 4)
        val zip = ByteArrayOutputStream()
        ZipOutputStream(zip).use { out ->
            repeat(count) { i ->
                out.putNextEntry(ZipEntry("image-${i + 1}.png"))
                out.write(MediaMaker.image(if (i == 0) prompt else "$prompt $i", base))
                out.closeEntry()
            }
        }
        Raw("application/zip", zip.toByteArray())
    }

    // ---- voices ----

    fun voice(id: String) = voices[id]?.takeIf { it.str("deleteTime") == null } ?: throw notFound("Voice $id")

    r.get("/v1/voices") { call ->
        val name = call.query("displayName")?.lowercase()
        val showDeleted = call.query("showDeleted")?.toBoolean() == true
        val matching = voices.values.filter {
            (showDeleted || it.str("deleteTime") == null) && (name == null || it.str("displayName")!!.lowercase().contains(name))
        }
        val (page, next) = call.page(sortBy(matching, call.query("orderBy")))
        json("voices" to page, "nextPageToken" to next)
    }

    r.get("/v1/voices/{voiceId}") { call -> voice(call.path("voiceId")) }

    r.post("/v1/voices/{voiceId}:generate") { call ->
        val v = voice(call.path("voiceId"))
        val text = call.body.str("text")?.trim()
        if (text.isNullOrEmpty()) throw badRequest("text is required")
        Raw("audio/wav", MediaMaker.speech(text, v.str("seed")?.toIntOrNull() ?: 220))
    }
}
