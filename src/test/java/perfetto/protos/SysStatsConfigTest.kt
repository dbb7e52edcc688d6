/*
 * Checks the generated Wire adapter for SysStatsConfig together with the meminfo, vmstat and stat
 * counter enums. A fully set config must survive encode and decode. The byte-array, sink and
 * forward ProtoWriter paths must agree with each other and with encodedSize. Hand-written bytes
 * then show that unknown enum numbers and an unknown tag land in unknownFields, are written back
 * verbatim, and are the only thing redact removes.
 */
package perfetto.protos

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoWriter
import okio.Buffer
import okio.ByteString
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Test

class SysStatsConfigTest {
    /**
     * Each list holds two counters, one low and one high constant, so every repeated enum field
     * and every period is exercised.
     */
    private val config = SysStatsConfig(
        meminfo_period_ms = 1000,
        meminfo_counters = listOf(MeminfoCounters.MEMINFO_MEM_TOTAL, MeminfoCounters.MEMINFO_SWAP_CACHED),
        vmstat_period_ms = 500,
        vmstat_counters = listOf(VmstatCounters.VMSTAT_NR_FREE_PAGES, VmstatCounters.VMSTAT_NR_UNEVICTABLE),
        stat_period_ms = 250,
        stat_counters = listOf(
            SysStatsConfig.StatCounters.STAT_CPU_TIMES, SysStatsConfig.StatCounters.STAT_FORK_COUNT
        ),
        devfreq_period_ms = 2000,
    )

    @Test
    fun encodesAndDecodesEveryField() {
        val bytes = SysStatsConfig.ADAPTER.encode(config)
        assertEquals(config, SysStatsConfig.ADAPTER.decode(bytes))
    }

    @Test
    fun forwardAndReverseWritersAgreeWithEncodedSize() {
        val reverse = SysStatsConfig.ADAPTER.encode(config)
        val sink = Buffer()
        SysStatsConfig.ADAPTER.encode(sink, config)
        val forward = Buffer()
        SysStatsConfig.ADAPTER.encode(ProtoWriter(forward), config)

        assertArrayEquals(reverse, sink.readByteArray())
        assertArrayEquals(reverse, forward.readByteArray())
        // encodedSize is computed without writing anything, so it is checked against the real byte
        // count.
        assertEquals(SysStatsConfig.ADAPTER.encodedSize(config), reverse.size)
    }

    @Test
    fun unknownCounterValuesAndTagsAreKeptAndRedacted() {
        val buffer = Buffer()
        val writer = ProtoWriter(buffer)
        // These are the known values: tag 1 sets meminfo_period_ms to 100. The values 3, 5 and 2
        // under tags 2, 4 and 6 decode to MEMINFO_MEM_AVAILABLE, VMSTAT_NR_ACTIVE_FILE and
        // STAT_IRQ_COUNTS, as asserted below.
        ProtoAdapter.UINT32.encodeWithTag(writer, 1, 100)
        ProtoAdapter.UINT32.encodeWithTag(writer, 2, 3)
        ProtoAdapter.UINT32.encodeWithTag(writer, 4, 5)
        ProtoAdapter.UINT32.encodeWithTag(writer, 6, 2)
        // Numbers that no constant has, under each counter tag, then a tag the message lacks.
        ProtoAdapter.UINT32.encodeWithTag(writer, 2, 99)
        ProtoAdapter.UINT32.encodeWithTag(writer, 4, 98)
        ProtoAdapter.UINT32.encodeWithTag(writer, 6, 97)
        ProtoAdapter.STRING.encodeWithTag(writer, 9, "later")
        val bytes = buffer.readByteString()

        val decoded = SysStatsConfig.ADAPTER.decode(bytes)
        assertEquals(100, decoded.meminfo_period_ms)
        assertEquals(listOf(MeminfoCounters.MEMINFO_MEM_AVAILABLE), decoded.meminfo_counters)
        assertEquals(listOf(VmstatCounters.VMSTAT_NR_ACTIVE_FILE), decoded.vmstat_counters)
        assertEquals(listOf(SysStatsConfig.StatCounters.STAT_IRQ_COUNTS), decoded.stat_counters)
        assertNotEquals(ByteString.EMPTY, decoded.unknownFields)
        // Re-encoding matches the input only because all the known fields came first in it.
        // unknownFields are written after the known ones.
        assertEquals(bytes, SysStatsConfig.ADAPTER.encodeByteString(decoded))
        val forward = Buffer()
        SysStatsConfig.ADAPTER.encode(ProtoWriter(forward), decoded)
        assertEquals(bytes, forward.readByteString())

        val redacted = SysStatsConfig.ADAPTER.redact(decoded)
        assertEquals(decoded.copy(unknownFields = ByteString.EMPTY), redacted)
        // Redacting shrinks the size by exactly the unknown bytes, since nothing else was removed.
        assertEquals(
            SysStatsConfig.ADAPTER.encodedSize(decoded) - decoded.unknownFields.size,
            SysStatsConfig.ADAPTER.encodedSize(redacted)
        )
    }
}
