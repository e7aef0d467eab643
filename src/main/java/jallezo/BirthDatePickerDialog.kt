/*
 * Bottom sheet that lets the user pick a birth date and hands it to the activity-scoped profile
 * view model. A caller may first pass an existing date string to applySelectedDate, which parses
 * it and replaces the UTC calendar that defaults to now. This must happen before the view is
 * created, because onViewCreated reads that calendar once to seed the picker and the day, month
 * and year strings. Picker changes overwrite those strings, and the save button sends them and
 * closes the sheet.
 */
package jallezo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.birthdate.BirthDate
import ui.base.BaseBottomSheetFragment
import app.ui.binding.DatePickerBottomSheetBinding
import id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.editprofile.viewmodel.EditProfileViewModel
import logging.Logger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class BirthDatePickerDialog : BaseBottomSheetFragment() {

    private lateinit var binding: DatePickerBottomSheetBinding

    private var day = ""

    private var month = ""

    private var year = ""

    private var calendar: Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))

    private val viewModel: EditProfileViewModel by viewModels(ownerProducer = { requireActivity() })

    /**
     * Tries each pattern in turn, both read in UTC with an Indonesian locale for month names; a
     * parse exception or a null date falls through to the next pattern, and the method returns
     * null when none match.
     */
    fun parseBirthDate(dateString: String): Calendar? {
        val formats = listOf(
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "dd MMMM yyyy"
        )

        Logger.d("parseBirthDate: $dateString")

        for (format in formats) {
            try {
                val sdf = SimpleDateFormat(format, Locale("ID")).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }
                val date = sdf.parse(dateString)

                return Calendar.getInstance().apply {
                    time = date!!
                }
            } catch (e: Exception) {
                // try the next format
            }
        }
        return null
    }

    fun applySelectedDate(selectedDate: String) {
        if (!selectedDate.isBlank()) {
            val parsedDate = parseBirthDate(selectedDate)
            if (parsedDate != null) {
                // Dates before 1900 are ignored, which leaves the previous calendar in place.
                if (parsedDate.get(Calendar.YEAR) >= 1900) {
                    calendar = parsedDate
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DatePickerBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Capping at the current time keeps future dates unselectable.
        binding.dpBirthDate.maxDate = System.currentTimeMillis()

        day = calendar.get(Calendar.DAY_OF_MONTH).toString().padStart(2, '0')
        // Calendar months are zero-based, so 7 May gives MONTH 4, stored as "05", with the day
        // padded to "07".
        month = (calendar.get(Calendar.MONTH) + 1).toString().padStart(2, '0')
        year =
            if (calendar.get(Calendar.YEAR) < 1900) "1900" else calendar.get(Calendar.YEAR)
                .toString()

        binding.dpBirthDate.init(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ) { view, selectedYear, selectedMonth, selectedDay ->
            day = selectedDay.toString().padStart(2, '0')
            month = (selectedMonth + 1).toString().padStart(2, '0')
            year = selectedYear.toString()

            binding.dpBirthDate.maxDate = System.currentTimeMillis()
        }

        binding.btnSave.setOnClickListener {
            viewModel.setBirthDate(BirthDate(day, month, year))
            dismiss()
        }

    }

    companion object
}
