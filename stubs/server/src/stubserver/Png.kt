package stubserver

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.zip.CRC32
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream

/** Solid-colour PNG pictures, the placeholders the server serves for every image URL. */
object Png {
    /** A [width] x [height] truecolour PNG filled with [hex] ("#RRGGBB"). */
    fun solid(hex: String, width: Int, height: Int): ByteArray {
        val (r, g, b) = rgb(hex)
        val row = ByteArray(1 + width * 3)
        for (x in 0 until width) {
            row[1 + x * 3] = r.toByte(); row[2 + x * 3] = g.toByte(); row[3 + x * 3] = b.toByte()
        }
        val raw = ByteArrayOutputStream()
        DeflaterOutputStream(raw, Deflater(Deflater.BEST_COMPRESSION)).use { z -> repeat(height) { z.write(row) } }

        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        val ihdr = ByteArrayOutputStream().also {
            DataOutputStream(it).apply { writeInt(width); writeInt(height); writeByte(8); writeByte(2); writeByte(0); writeByte(0); writeByte(0) }
        }.toByteArray()
        chunk(out, "IHDR", ihdr)
        chunk(out, "IDAT", raw.toByteArray())
        chunk(out, "IEND", ByteArray(0))
        return out.toByteArray()
    }

    /** [hex] made lighter by 12% of the way to white per [steps], for a product's further pictures. */
    fun shade(hex: String, steps: Int): String {
        val (r, g, b) = rgb(hex)
        fun l(c: Int) = (c + (255 - c) * minOf(0.9, 0.12 * steps)).toInt()
        return String.format("#%02X%02X%02X", l(r), l(g), l(b))
    }

    /** A stable colour for a name the seed does not know. */
    fun colorFor(name: String): String {
        val h = name.hashCode()
        return String.format("#%02X%02X%02X", 64 + (h and 0x7F), 64 + ((h shr 8) and 0x7F), 64 + ((h shr 16) and 0x7F))
    }

    fun rgb(hex: String): Triple<Int, Int, Int> {
        val s = hex.removePrefix("#")
        require(s.length == 6) { "colour must be #RRGGBB: $hex" }
        val v = s.toInt(16)
        return Triple((v shr 16) and 0xFF, (v shr 8) and 0xFF, v and 0xFF)
    }

    private fun chunk(out: ByteArrayOutputStream, type: String, data: ByteArray) {
        val d = DataOutputStream(out)
        d.writeInt(data.size)
        val t = type.toByteArray(Charsets.US_ASCII)
        d.write(t); d.write(data)
        val crc = CRC32().apply { update(t); update(data) }
        d.writeInt(crc.value.toInt())
    }
}
