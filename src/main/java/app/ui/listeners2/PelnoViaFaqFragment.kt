/*
 * Shows FAQ headers and question-answer items built from four string array resources, with sticky
 * section headers and dividers. The list lives in faqItems. onViewCreated restores it from the
 * saved state bundle when there is one and parses the resources only if it is still empty.
 * onSaveInstanceState stores it under the same key. The view binding created in onCreateView is
 * cleared in onDestroy.
 */
package app.ui.listeners2

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.adapters.FaqAdapter as PelnoViaFAQAdapter
import app.ui.listeners.BaseFaqFragment
import app.ui.widget.StickyHeaderDecoration
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.adapters.FAQView
import wear.layout.binding.CoordinatorRecyclerBinding

class PelnoViaFaqFragment : BaseFaqFragment() {
    private var faqBinding: CoordinatorRecyclerBinding? = null
    private var faqItems: MutableList<FAQView> = mutableListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        faqBinding = CoordinatorRecyclerBinding.inflate(inflater, container, false)
        return faqBinding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        faqBinding = null
    }

    override fun onResume() {
        super.onResume()
        // Title and up navigation are applied on every resume, so they are restored whenever the
        // screen returns to the foreground; getActivityController must return non-null here.
        getActivityController()!!.actionBarWrapper.setTitle(getString(R.string.mobile_cash_faq_title))
        getActivityController()!!.actionBarWrapper.setHomeUpEnabled(true)
        getActivityController()!!.actionBarWrapper.applyHomeOptions()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The cast relies on faqItems being an ArrayList, which both mutableListOf and
        // getParcelableArrayList produce.
        outState.putParcelableArrayList("FAQ_LIST_BUNDLE", faqItems as ArrayList<out Parcelable>)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            faqItems = savedInstanceState.getParcelableArrayList<FAQView>("FAQ_LIST_BUNDLE")!!
        }

        //Only load questions from strings.xml if loading fresh
        if (faqItems.isEmpty()) {
            addFaqItems(faqItems, resources.getStringArray(R.array.mobile_cash_faq_access_codes_array))
            addFaqItems(faqItems, resources.getStringArray(R.array.mobile_cash_faq_transactions_array))
            addFaqItems(faqItems, resources.getStringArray(R.array.mobile_cash_faq_security_array))
            addFaqItems(faqItems, resources.getStringArray(R.array.mobile_cash_faq_atm_array))
        }

        val faqRecyclerView = faqBinding!!.recyclerView
        faqRecyclerView.layoutManager = LinearLayoutManager(activity)
        faqRecyclerView.adapter = PelnoViaFAQAdapter(faqItems)
        faqRecyclerView.addItemDecoration(StickyHeaderDecoration(faqRecyclerView, faqRecyclerView.adapter as PelnoViaFAQAdapter))
        faqRecyclerView.addItemDecoration(DividerItemDecoration(faqRecyclerView.context,
                (faqRecyclerView.layoutManager as LinearLayoutManager).orientation))
    }

    fun addFaqItems(list: MutableList<FAQView>, pelnoViaFAQStrings: Array<String>) {
        for (index in pelnoViaFAQStrings.indices) {
            val string = pelnoViaFAQStrings[index]
            // An entry counts as a question only if it contains both '|' and '?'. It is split at
            // '|', with the first part as the question and the second as the answer, so text after
            // a further '|' is dropped. A non-matching entry becomes a header only when it is
            // first in the array and is skipped elsewhere. Example: ["Security", "Is it
            // safe?|Yes"] gives Header("Security") then Item("Is it safe?", "Yes", false).
            if (string.contains('|') && string.contains('?')) {
                run {
                    val questionPlusAnswer = string.split('|')
                    val question = questionPlusAnswer[0]
                    val answer = questionPlusAnswer[1]
                    list.add(FAQView.Item(question, answer, false))
                }
            } else if (index == 0) {
                list.add(FAQView.Header(string))
            }
        }
    }
}
