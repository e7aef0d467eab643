/*
 * Shows a list of benefit strings in a RecyclerView, one text row per entry. Callers fill it with
 * addBenefits and empty it with clearBenefits, and each call redraws the whole list. addBenefits
 * appends instead of replacing, so clear first to avoid duplicate rows.
 */
package app.subscription.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ContentTextBinding
import id.kompas.app.R

internal class SubscriptionBenefitAdapter : RecyclerView.Adapter<SubscriptionBenefitAdapter.BenefitViewHolder>() {
    private val benefits = mutableListOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_subscription_benefit, parent, false)
        return BenefitViewHolder(view)
    }

    override fun onBindViewHolder(holder: BenefitViewHolder, position: Int) {
        val content = benefits[position]

        holder.binding.content.setText(content)
    }

    override fun getItemCount(): Int {
        return benefits.size
    }

    fun clearBenefits() {
        benefits.clear()
        notifyDataSetChanged()
    }

    fun addBenefits(benefitList: List<String>) {
        // Appends after any existing entries; an empty list still triggers a full redraw.
        benefits.addAll(benefitList)
        notifyDataSetChanged()
    }

    class BenefitViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ContentTextBinding.bind(view)
    }
}
