/*
 * Pairs each vmstat counter constant with its proto2 wire number, so that Wire can encode it as
 * that number and decode it back. The companion ADAPTER defers to fromValue, whose when covers
 * exactly 0 through 6. VMSTAT_UNSPECIFIED serves as the identity constant.
 */
package perfetto.protos

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Counters read from /proc/vmstat, one constant a field of that file.
 */
public enum class VmstatCounters(
  override val `value`: Int,
) : WireEnum {
  VMSTAT_UNSPECIFIED(0),
  VMSTAT_NR_FREE_PAGES(1),
  VMSTAT_NR_INACTIVE_ANON(2),
  VMSTAT_NR_ACTIVE_ANON(3),
  VMSTAT_NR_INACTIVE_FILE(4),
  VMSTAT_NR_ACTIVE_FILE(5),
  VMSTAT_NR_UNEVICTABLE(6),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<VmstatCounters> = object :
        EnumAdapter<VmstatCounters>(
      VmstatCounters::class,
      Syntax.PROTO_2,
      VMSTAT_UNSPECIFIED
    ) {
      override fun fromValue(`value`: Int): VmstatCounters? = VmstatCounters.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): VmstatCounters? = when (value) {
      0 -> VMSTAT_UNSPECIFIED
      1 -> VMSTAT_NR_FREE_PAGES
      2 -> VMSTAT_NR_INACTIVE_ANON
      3 -> VMSTAT_NR_ACTIVE_ANON
      4 -> VMSTAT_NR_INACTIVE_FILE
      5 -> VMSTAT_NR_ACTIVE_FILE
      6 -> VMSTAT_NR_UNEVICTABLE
      else -> null
    }
  }
}
