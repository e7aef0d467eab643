/*
 * Lists linked devices, one per row. Each row shows an icon picked by device type, the device name
 * and an activity line with part of its text in bold. Rows are bound from the shared devices list.
 * Each row's revoke icon hands its LinkedDevice to the listener set through
 * setOnItemClickListener. The current device key should be set before rows are bound, because the
 * activity text is built by comparing each device's key against it.
 */
package app.linkeddevice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.datetime.DateUtils
import app.paywall2.TextSpanUtils
import app.paywall2.hide
import app.paywall2.invisible
import app.paywall2.show
import app.ui.binding.DeviceItemBinding
import id.kompas.app.R
import id.kompas.app.service.model.linkeddevice.LinkedDevice
import app.paywall2.TextSpanUtils.setBoldText

/**
 *  Adapter for LinkedDevice List
 */
class LinkedDeviceAdapter : RecyclerView.Adapter<LinkedDeviceAdapter.LinkedDeviceViewHolder>() {
    val devices = mutableListOf<LinkedDevice>()

    /**
     * Must be assigned through setOnItemClickListener before any revoke icon is tapped, since
     * reading an unset lateinit property throws.
     */
    private lateinit var onItemClickCallback: OnDeviceClickListener

    /**
     * Setting this does not redraw anything; only rows bound afterwards use the new key.
     */
    private var currentDeviceKey = ""

    fun clearDevices() {
        // The size is read before clearing so the removed range covers every old row; for example,
        // 3 devices gives notifyItemRangeRemoved(0, 3).
        val currentSize = devices.size
        devices.clear()
        notifyItemRangeRemoved(0, currentSize)
    }

    fun removeDevice(linkedDevice: LinkedDevice) {
        // The index is taken before removal because the element is gone afterwards and
        // notifyItemRemoved needs its former position.
        val indexOfDevice = devices.indexOf(linkedDevice)
        devices.remove(linkedDevice)
        notifyItemRemoved(indexOfDevice)
    }

    fun setCurrentDeviceKey(currentDeviceKey: String) {
        this.currentDeviceKey = currentDeviceKey
    }

    /**
     * Setup item as a new list.
     */
    fun setDevices(newDevices: List<LinkedDevice>?) {
        // A null list is ignored and the current rows stay as they are.
        if (newDevices == null) return
        devices.clear()
        devices.addAll(newDevices)
        notifyDataSetChanged()
    }

    /**
     * Interface for OnClick Listener
     */
    fun interface OnDeviceClickListener {
        fun onDeviceClick(linkedDevice: LinkedDevice)
    }

    /**
     * Set listener
     */
    fun setOnItemClickListener(onItemClickCallback: OnDeviceClickListener) {
        this.onItemClickCallback = onItemClickCallback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkedDeviceViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_list_linked_device, parent, false)
        return LinkedDeviceViewHolder(view)
    }

    override fun onBindViewHolder(holder: LinkedDeviceViewHolder, position: Int) {
        val device = devices[position]
        val binding = holder.binding
        // Every row but the first gets top spacing, and the last row hides its divider with
        // invisible so its space is kept.
        if (position != 0) {
            binding.spaceHeader.show()
        } else {
            binding.spaceHeader.hide()
        }
        if (position == itemCount - 1) {
            binding.headerLine.invisible()
        } else {
            binding.headerLine.show()
        }

        when (device.deviceType) {
            "smartphone" -> binding.deviceIcon.setImageResource(R.drawable.ic_device_mobile)
            "tablet" -> binding.deviceIcon.setImageResource(R.drawable.ic_device_tablet)
            "phablet" -> binding.deviceIcon.setImageResource(R.drawable.ic_menu_device)
            "desktop" -> binding.deviceIcon.setImageResource(R.drawable.ic_device_laptop)
        }

        val formattedDate: String =
            DateUtils.formatDeviceActiveStatus(device.timeStamp, device.key, currentDeviceKey)

        // device name
        binding.deviceText.text = device.device
        // text device active
        binding.deviceDateText.setBoldText(formattedDate, "perangkat ini", true)

        // Reports the device bound to this row, not the one at the current position.
        binding.revokeDeviceIcon.setOnClickListener { onItemClickCallback.onDeviceClick(device) }
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    class LinkedDeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: DeviceItemBinding = DeviceItemBinding.bind(view)
    }
}
