/*
 * Maps proto2 wire numbers to meminfo counter constants and back through the WireEnum value.
 * ADAPTER passes every decoded number to fromValue, which knows only 0 to 6 and returns null for
 * anything else. MEMINFO_UNSPECIFIED is given to the adapter as its identity constant.
 */
package perfetto.protos

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Counters read from /proc/meminfo, one constant a field of that file.
 */
public enum class MeminfoCounters(
  override val `value`: Int,
) : WireEnum {
  MEMINFO_UNSPECIFIED(0),
  MEMINFO_MEM_TOTAL(1),
  MEMINFO_MEM_FREE(2),
  MEMINFO_MEM_AVAILABLE(3),
  MEMINFO_BUFFERS(4),
  MEMINFO_CACHED(5),
  MEMINFO_SWAP_CACHED(6),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<MeminfoCounters> = object :
        EnumAdapter<MeminfoCounters>(
      MeminfoCounters::class,
      Syntax.PROTO_2,
      MEMINFO_UNSPECIFIED
    ) {
      override fun fromValue(`value`: Int): MeminfoCounters? = MeminfoCounters.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): MeminfoCounters? = when (value) {
      0 -> MEMINFO_UNSPECIFIED
      1 -> MEMINFO_MEM_TOTAL
      2 -> MEMINFO_MEM_FREE
      3 -> MEMINFO_MEM_AVAILABLE
      4 -> MEMINFO_BUFFERS
      5 -> MEMINFO_CACHED
      6 -> MEMINFO_SWAP_CACHED
      else -> null
    }
  }
}
