/*
 * Binds a list of approval items of three kinds (payment, template and user) to a list with sticky
 * headers and a section index. The constructor keeps the row list and builds the section names
 * from the rows' categories, and the section lookups, header ids and row views all read that same
 * list. getView chooses a layout by the row's type, reuses a recycled view only when its holder
 * matches that type, fills in formatted amounts, dates and recipient counts, and shows either
 * approve/decline buttons or an info layout. A button tap goes through a touch listener that
 * updates the row's hidden and expanded flags through the companion functions, calls the row's own
 * listener and refreshes the adapter so getView draws the row again. Header text shows counts
 * taken from ApprovalSelection.
 */
package app.ui.adapters.item

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.SectionIndexer
import android.widget.TextView
import app.analytics.AnalyticsEvent
import app.analytics.SessionTracker
import app.mobile.core.utils.ApprovalSelection
import app.sso.BankingUtils
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.adapters.approval.ApprovalRowPayment
import com.banking.bankinglibrary.adapters.approval.ApprovalRowTemplate
import com.banking.bankinglibrary.adapters.approval.ApprovalRowUser
import com.banking.bankinglibrary.model.JSON.bmaFiConfiguration.BusinessPaymentApprovalsDataContainer
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

/**
 * The same list is passed to ArrayAdapter and kept in rows, so getItem and getView read the list
 * that the section index was built from.
 */
class ApprovalRowAdapter(
    private val context: Context,
    resource: Int, objects: List<SelectableItem>
) : ArrayAdapter<SelectableItem>(context, resource, objects), StickyListHeadersAdapter, SectionIndexer {

    /**
     * Fetched once in init and used for every header and row inflation.
     */
    private var inflater: LayoutInflater?
    private var rows: List<SelectableItem>? = null
    /**
     * Distinct category names, capitalized, in the order each is first seen among the rows.
     * getSections returns this list, and the two section lookups index into it.
     */
    private val sections: ArrayList<String> = ArrayList()

    /**
     * Runs once, so rows added to the list later do not add sections.
     */
    init {
        rows = objects
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // collect the distinct capitalized categories as sections
        rows?.let { rows ->
            for (row in rows) {
                val category = row.category
                if (category != null) {
                    // Normalizing the case means "PAYMENT" and "payment" fall into one "Payment"
                    // section, and the contains check below keeps only the first.
                    val section = capitalizeWord(category)
                    if (!sections.contains(section)) {
                        sections.add(section)
                    }
                }
            }
        }
    }

    /**
     * Throws if pos is outside the rows, so callers must clamp the position first, as
     * getSectionForPosition does.
     */
    fun getRowAt(pos: Int): SelectableItem {
        return rows!![pos]
    }

    override fun getItem(position: Int): SelectableItem? {
        return rows!![position]
    }

    override fun getSections(): Array<Any> {
        return sections.toTypedArray()
    }

    /**
     * Clamps the index into the sections and returns the position of the first row whose category
     * matches that section, ignoring case. With sections ["Payment", "User"], index 5 becomes 1,
     * so the result is the first row in the "User" category. It returns 0 when no row matches.
     */
    override fun getPositionForSection(sectionIndex: Int): Int {
        var index = sectionIndex
        if (index >= sections.size) {
            index = sections.size - 1
        } else if (index < 0) {
            index = 0
        }

        // The search compares against the raw category without capitalizing it, which is why the
        // comparison ignores case.
        rows?.let { rows ->
            for (i in rows.indices) {
                val row = rows[i]
                val s = sections[index]
                if (s.equals(row.category, ignoreCase = true)) {
                    return i
                }
            }
        }

        return 0
    }

    /**
     * Clamps the position into the rows and returns the index of that row's capitalized category
     * in sections. A row with a null category looks up null, which is never in the list, so the
     * result is -1.
     */
    override fun getSectionForPosition(position: Int): Int {
        var index = position
        val count = rows?.size ?: 0
        if (index >= count) {
            index = count - 1
        } else if (index < 0) {
            index = 0
        }

        val row = getRowAt(index)
        val c = if (row.category != null) capitalizeWord(row.category!!) else null
        return sections.indexOf(c)
    }

    /**
     * Inflates a new header view on every call and ignores convertView. The header text depends
     * only on the row's type, so every payment row gets the same payment count text, for example.
     */
    override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        convertView = inflater?.inflate(R.layout.approval_list_header, null)
        val row = rows!![position]
        val header = convertView?.findViewById<View>(R.id.appoval_info_header) as TextView
        val s: String?
        when (row.type) {
            // Types 0, 1 and 2 match the payment, template and user branches in getView. Any other
            // type leaves the header text null.
            0 -> s = app.banking.helpers2.AppUtils.getFormattedString(R.string.payment_approval, ApprovalSelection.paymentCount)
            1 -> s = app.banking.helpers2.AppUtils.getFormattedString(R.string.template_approval, ApprovalSelection.templateCount)
            2 -> s = app.banking.helpers2.AppUtils.getFormattedString(R.string.user_approval, ApprovalSelection.userCount)
            else -> s = null
        }

        header.text = s
        header.setBackgroundColor(BankingUtils.getSectionHeaderColor())
        return convertView
    }

    /**
     * The sticky header library puts adjacent rows that share a header id under one header, so
     * rows with equal timestamps share a single header.
     */
    override fun getHeaderId(position: Int): Long {
        return rows!![position].timestamp
    }

    /**
     * Upper-cases the first character and lower-cases the rest in the root locale, so "pAYMENT"
     * becomes "Payment". The string must not be empty, because reading index 0 of an empty string
     * throws.
     */
    fun capitalizeWord(str: String): String {
        val strCapitalized = "" + str[0]
        return strCapitalized.uppercase(Locale.ROOT) + str.substring(1).lowercase(Locale.ROOT)
    }

    /**
     * Takes the shortest decimal form of the float and rounds it to two places in plain notation.
     * For example -12.5f gives "-$12.50", 3f gives "$3.00" and 1.0E7f gives "$10000000.00".
     */
    fun formatAmount(amount: Float): String {
        val b = StringBuilder()
        // Going through the float's toString keeps float precision noise out of the BigDecimal.
        // For example, 0.1f becomes 0.1 and then 0.10, not a long binary expansion. toPlainString
        // keeps large values out of exponent form.
        val sAmt = BigDecimal(amount.toString()).setScale(2, RoundingMode.HALF_UP).toPlainString()
        // In plain notation a minus sign can only be the leading character. For example, "-12.50"
        // becomes "-$" followed by "12.50".
        if (sAmt.contains("-")) {
            b.append("-$")
            b.append(sAmt.substring(1))
        } else {
            b.append("$")
            b.append(sAmt)
        }
        return b.toString()
    }

    /**
     * Adds a trailing zero when the character before the last one is a point, so "$3.5" becomes
     * "$3.50". The input needs at least two characters.
     */
    fun padDecimal(s: String): String {
        var s = s
        if ('.' == s[s.length - 2]) {
            val b = StringBuilder(s)
            b.append("0")
            s = b.toString()
        }
        return s
    }

    /**
     * Reads the text as year-month-day and writes it as month/day/year with the default locale.
     * The result is null when parsing fails, and in that case the callers in getView put null into
     * the date field.
     */
    fun formatDate(dueDate: String): String? {
        val fromFormat = SimpleDateFormat("yyyy-MM-dd")
        val toFormat = SimpleDateFormat("MM/dd/yyyy")

        var formattedDate: String? = null
        try {
            // parse(String) reads from the start of the text and ignores anything after a full
            // match, so extra trailing characters still parse.
            val d = fromFormat.parse(dueDate)
            formattedDate = toFormat.format(d)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return formattedDate
    }

    /**
     * The view holder is stored under the R.string.view_holder key. The plain view tag is set to
     * the row at the end, so the two tags do not collide.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val row = rows!![position]

        when (row.type) {
            // payment row
            0 -> {
                // A recycled view may have been built for a different row type. Checking the
                // holder's class forces a new inflation instead of binding payment fields into,
                // say, a user layout.
                if (convertView == null || convertView.getTag(R.string.view_holder) !is PaymentHolder) {
                    convertView = inflater?.inflate(R.layout.payment_approval_list_row, parent, false)
                    if (convertView != null) {
                        val holder = PaymentHolder()
                        holder.name = convertView.findViewById<View>(R.id.payment_info_name) as TextView
                        holder.type = convertView.findViewById<View>(R.id.payment_info_type) as TextView
                        holder.achCredits = convertView.findViewById<View>(R.id.ach_file_credits) as TextView
                        holder.achDebits = convertView.findViewById<View>(R.id.ach_file_debits) as TextView
                        holder.amountDue = convertView.findViewById<View>(R.id.payment_info_due_amount) as TextView
                        holder.dueDate = convertView.findViewById<View>(R.id.payment_info_due_date) as TextView
                        holder.achDueDate = convertView.findViewById<View>(R.id.ach_info_due_date) as TextView
                        holder.recurringIcon = convertView.findViewById<View>(R.id.recurring_ind) as ImageView

                        holder.amountLayout = convertView.findViewById<View>(R.id.payment_amt_layout) as View
                        holder.achLayout = convertView.findViewById<View>(R.id.payment_ach_layout) as View

                        holder.infoLayout = convertView.findViewById<View>(R.id.payment_info_layout) as View
                        holder.declineButton = convertView.findViewById<View>(R.id.payment_decline_txtview) as TextView
                        holder.approveButton = convertView.findViewById<View>(R.id.payment_approve_txtview) as TextView
                        // The child views are looked up only once, when the view is inflated.
                        // Later binds reuse them through the holder.
                        convertView.setTag(R.string.view_holder, holder)
                    }
                }

                val holder = convertView?.getTag(R.string.view_holder) as PaymentHolder?
                if (holder != null) {
                    val p = row as ApprovalRowPayment
                    val payment = p.payment as BusinessPaymentApprovalsDataContainer.Payment
                    holder.name?.text = payment.name
                    holder.type?.text = payment.type

                    if (payment.isRecurring) {
                        holder.recurringIcon?.visibility = View.VISIBLE
                    } else {
                        holder.recurringIcon?.visibility = View.INVISIBLE
                    }

                    // A payment with both ACH totals at zero shows a single amount and its due
                    // date. Otherwise it shows the ACH credit and debit totals with the ACH due
                    // date. Each branch hides the other layout so a recycled view does not keep
                    // stale fields visible.
                    if (payment.achFileCredits == 0f && payment.achFileDebits == 0f) {
                        holder.amountLayout?.visibility = View.VISIBLE
                        holder.achLayout?.visibility = View.GONE
                        // formatAmount already gives two decimal places, so -12.5 is shown as
                        // "-$12.50".
                        holder.amountDue?.text = padDecimal(formatAmount(payment.amount))
                        // When the date is null, the date field is left as it was, which on a
                        // recycled view is the text from the row shown there before.
                        if (payment.date != null) {
                            holder.dueDate?.text = formatDate(payment.date!!)
                        }
                    } else {
                        holder.amountLayout?.visibility = View.GONE
                        holder.achLayout?.visibility = View.VISIBLE
                        holder.achCredits?.text = padDecimal(formatAmount(payment.achFileCredits))
                        holder.achDebits?.text = padDecimal(formatAmount(payment.achFileDebits))
                        if (payment.date != null) {
                            holder.achDueDate?.text = formatDate(payment.date!!)
                        }
                    }

                    val decline = holder.declineButton
                    val approve = holder.approveButton

                    // A row that shows its buttons hides the info layout, and the reverse. New
                    // listeners hold this row, so a tap acts on the row now bound and not on one
                    // the view showed before.
                    if (p.showButtons) {
                        decline?.visibility = View.VISIBLE
                        approve?.visibility = View.VISIBLE

                        decline?.setOnTouchListener(PaymentTouchListener(0, this, p))
                        approve?.setOnTouchListener(PaymentTouchListener(1, this, p))
                        holder.infoLayout?.visibility = View.GONE
                    } else {
                        decline?.visibility = View.GONE
                        approve?.visibility = View.GONE

                        // Clearing the listeners on a hidden button stops a recycled view from
                        // acting on an earlier row.
                        decline?.setOnTouchListener(null)
                        approve?.setOnTouchListener(null)
                        holder.infoLayout?.visibility = View.VISIBLE
                    }
                }

            }

            // template row
            1 -> {
                if (convertView == null || convertView.getTag(R.string.view_holder) !is TemplateHolder) {
                    convertView = inflater?.inflate(R.layout.template_approval_list_row, parent, false)

                    if (convertView != null) {
                        val holder = TemplateHolder()
                        holder.name = convertView.findViewById<View>(R.id.template_info_name) as TextView
                        holder.type = convertView.findViewById<View>(R.id.template_info_type) as TextView
                        holder.accountNo = convertView.findViewById<View>(R.id.template_info_account_no) as TextView
                        holder.headCount = convertView.findViewById<View>(R.id.template_info_head_count) as TextView

                        holder.declineButton = convertView.findViewById<View>(R.id.template_decline_txtview) as TextView
                        holder.approveButton = convertView.findViewById<View>(R.id.template_approve_txtview) as TextView

                        holder.infoLayout = convertView.findViewById<View>(R.id.template_info_layout) as View
                        convertView.setTag(R.string.view_holder, holder)
                    }
                }

                val holder = convertView?.getTag(R.string.view_holder) as TemplateHolder?
                if (holder != null) {
                    val t = row as ApprovalRowTemplate
                    val template = t.template as BusinessPaymentApprovalsDataContainer.Template
                    holder.name?.text = template.name
                    holder.type?.text = template.type

                    if (template.account != null && holder.accountNo != null) {
                        // Splits the account on '*' and shows only the last piece after one '*'.
                        // For example, "****1234" gives "*1234", and an account with no '*' such
                        // as "5678" gives "*5678".
                        val split = Regex("[*]").split(template.account!!, 0).toTypedArray()

                        val b = StringBuilder("*")
                        b.append(split[split.size - 1])
                        holder.accountNo?.text = b.toString()
                    }

                    // Builds the count text as the number of recipients, a space and a tag for the
                    // template type. The other types add "s" when there is more than one
                    // recipient, so 3 payroll recipients read "3 " plus the payroll tag plus "s".
                    if (template.type != null && holder.headCount != null) {
                        val type = template.type
                        val numOfRecipients = template.numOfRecipients

                        val b = StringBuilder()
                        b.append(numOfRecipients).append(" ")

                        // Each type is matched against a localized string without regard to case.
                        // A type that matches none of them shows only the number and the space.
                        if (app.banking.helpers2.AppUtils.getString(R.string.payroll_type).equals(type, ignoreCase = true)) {
                            b.append(app.banking.helpers2.AppUtils.getString(R.string.payroll_recipient_tag))

                            if (numOfRecipients > 1) {
                                b.append("s")
                            }
                        } else if (app.banking.helpers2.AppUtils.getString(R.string.consumer_type).equals(type, ignoreCase = true)) {
                            b.append(app.banking.helpers2.AppUtils.getString(R.string.consumer_recipient_tag))

                            if (numOfRecipients > 1) {
                                b.append("s")
                            }
                        } else if (app.banking.helpers2.AppUtils.getString(R.string.commercial_type).equals(type, ignoreCase = true)) {
                            b.append(app.banking.helpers2.AppUtils.getString(R.string.commercial_recipient_tag))

                            if (numOfRecipients > 1) {
                                b.append("s")
                            }
                        } else if (app.banking.helpers2.AppUtils.getString(R.string.tax_type).equals(type, ignoreCase = true)) {
                            b.append(app.banking.helpers2.AppUtils.getString(R.string.tax_recipient_tag))

                            if (numOfRecipients > 1) {
                                b.append("s")
                            }
                        } else if (app.banking.helpers2.AppUtils.getString(R.string.child_support_type).equals(type, ignoreCase = true)) {
                            b.append(app.banking.helpers2.AppUtils.getString(R.string.child_support_recipient_tag))

                            if (numOfRecipients > 1) {
                                b.append("s")
                            }
                        } else if (app.banking.helpers2.AppUtils.getString(R.string.web_initiated_type).equals(type, ignoreCase = true)) {
                            b.append(app.banking.helpers2.AppUtils.getString(R.string.web_initiated_recipient_tag))

                            if (numOfRecipients > 1) {
                                b.append("s")
                            }
                        } else if (app.banking.helpers2.AppUtils.getString(R.string.domestic_wire_type).equals(type, ignoreCase = true) ||
                                app.banking.helpers2.AppUtils.getString(R.string.international_wire_type).equals(type, ignoreCase = true)) {

                            // Both wire types use the domestic wire strings, with separate
                            // singular and plural resources instead of an appended "s".
                            if (numOfRecipients > 1) {
                                b.append(app.banking.helpers2.AppUtils.getString(R.string.domestic_wire_recipients_tag))
                            } else {
                                b.append(app.banking.helpers2.AppUtils.getString(R.string.domestic_wire_recipient_tag))
                            }
                        }

                        holder.headCount?.text = b.toString()
                    }


                    val decline = holder.declineButton
                    val approve = holder.approveButton

                    if (t.showButtons) {
                        decline?.visibility = View.VISIBLE
                        approve?.visibility = View.VISIBLE

                        decline?.setOnTouchListener(TemplateTouchListener(0, this, t))
                        approve?.setOnTouchListener(TemplateTouchListener(1, this, t))
                        holder.infoLayout?.visibility = View.GONE
                    } else {
                        decline?.visibility = View.GONE
                        approve?.visibility = View.GONE

                        decline?.setOnTouchListener(null)
                        approve?.setOnTouchListener(null)
                        holder.infoLayout?.visibility = View.VISIBLE
                    }
                }
            }

            // user row
            2 -> {
                if (convertView == null || convertView.getTag(R.string.view_holder) !is UserHolder) {
                    convertView = inflater?.inflate(R.layout.user_approval_list_row, parent, false)

                    if (convertView != null) {
                        val holder = UserHolder()
                        holder.name = convertView.findViewById<View>(R.id.user_info_name) as TextView
                        holder.admin = convertView.findViewById<View>(R.id.admin_info_type) as TextView

                        holder.declineButton = convertView.findViewById<View>(R.id.user_decline_txtview) as TextView
                        holder.approveButton = convertView.findViewById<View>(R.id.user_approve_txtview) as TextView

                        holder.infoLayout = convertView.findViewById<View>(R.id.user_info_layout) as View
                        convertView.setTag(R.string.view_holder, holder)
                    }
                }

                // Binds only the user's name and admin text, then sets up the buttons the same way
                // as the other row types.
                val holder = convertView?.getTag(R.string.view_holder) as UserHolder?
                if (holder != null) {
                    val u = row as ApprovalRowUser
                    val user = u.user as BusinessPaymentApprovalsDataContainer.User
                    holder.name?.text = user.name
                    holder.admin?.text = user.admin

                    val decline = holder.declineButton
                    val approve = holder.approveButton

                    if (u.showButtons) {
                        decline?.visibility = View.VISIBLE
                        approve?.visibility = View.VISIBLE

                        decline?.setOnTouchListener(UserTouchListener(0, this, u))
                        approve?.setOnTouchListener(UserTouchListener(1, this, u))
                        holder.infoLayout?.visibility = View.GONE
                    } else {
                        decline?.visibility = View.GONE
                        approve?.visibility = View.GONE

                        decline?.setOnTouchListener(null)
                        approve?.setOnTouchListener(null)
                        holder.infoLayout?.visibility = View.VISIBLE
                    }
                }
            }

            else -> {

            }
        }

        // For a type other than 0, 1 or 2 no branch inflates a view. This line then needs a
        // non-null recycled view, or the !! throws.
        convertView!!.tag = row
        return convertView
    }

    /**
     * Handles one button of a payment row. A buttonId of 0 means decline and 1 means approve, as
     * set in getView.
     */
    private class PaymentTouchListener(
        private val buttonId: Int,
        private val adapter: ApprovalRowAdapter,
        private val row: ApprovalRowPayment
    ) : View.OnTouchListener {

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Masking the action keeps only the action code, so only the finger lifting over the
            // button counts. Down and move events return false.
            if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                // Both listeners are read with !! before anything changes, so a row missing either
                // one throws on any tap, even on the other button.
                val approve = row.approveListener!!
                val decline = row.declineListener!!

                when (buttonId) {
                    0 -> {
                        // The row's flags are updated before the listener is called, so the
                        // listener sees the new hidden and expanded state.
                        declineRow(adapter, row)
                    }

                    1 -> {
                        approveRow(adapter, row)
                    }
                }

                if (buttonId == 0) {
                    decline?.onClick(row)
                } else {
                    approve?.onClick(row)
                }

                // Refreshing makes the list call getView again, which draws the row with its new
                // flags.
                adapter.notifyDataSetChanged()
                return true
            }
            return false
        }
    }

    /**
     * Works like PaymentTouchListener for a template row: it updates the flags, calls the listener
     * and refreshes.
     */
    private class TemplateTouchListener(
        private val buttonId: Int,
        private val adapter: ApprovalRowAdapter,
        private val row: ApprovalRowTemplate
    ) : View.OnTouchListener {

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                val approve = row.approveListener!!
                val decline = row.declineListener!!

                when (buttonId) {
                    0 -> {
                        declineRow(adapter, row)
                    }

                    1 -> {
                        approveRow(adapter, row)
                    }
                }

                if (buttonId == 0) {
                    decline?.onClick(row)
                } else {
                    approve?.onClick(row)
                }

                adapter.notifyDataSetChanged()
                return true
            }
            return false
        }
    }

    /**
     * Works like PaymentTouchListener for a user row: it updates the flags, calls the listener and
     * refreshes.
     */
    private class UserTouchListener(
        private val buttonId: Int,
        private val adapter: ApprovalRowAdapter,
        private val row: ApprovalRowUser
    ) : View.OnTouchListener {

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                val approve = row.approveListener!!
                val decline = row.declineListener!!

                when (buttonId) {
                    0 -> {
                        declineRow(adapter, row)
                    }

                    1 -> {
                        approveRow(adapter, row)
                    }
                }

                if (buttonId == 0) {
                    decline?.onClick(row)
                } else {
                    approve?.onClick(row)
                }

                adapter.notifyDataSetChanged()
                return true
            }
            return false
        }
    }

    /**
     * Told about an approve or decline tap on a row, after the row's state has been updated.
     */
    fun interface RowActionListener {
        fun onClick(row: SelectableItem)
    }

    /**
     * A shared supertype for the three holder classes. It has no members of its own.
     */
    abstract class BaseHolder

    /**
     * Keeps the child views of a payment row so that rebinding a recycled view skips the lookups.
     */
    class PaymentHolder : BaseHolder() {
        internal var name: TextView? = null
        internal var type: TextView? = null
        internal var achCredits: TextView? = null
        internal var achDebits: TextView? = null
        internal var amountDue: TextView? = null
        internal var dueDate: TextView? = null
        internal var achDueDate: TextView? = null
        internal var recurringIcon: ImageView? = null
        internal var amountLayout: View? = null
        internal var achLayout: View? = null
        internal var declineButton: TextView? = null
        internal var approveButton: TextView? = null
        internal var infoLayout: View? = null
    }

    /**
     * Keeps the child views of a template row. accountNo and headCount are filled only when the
     * matching template field is present.
     */
    class TemplateHolder : BaseHolder() {
        internal var name: TextView? = null
        internal var type: TextView? = null
        internal var accountNo: TextView? = null
        internal var headCount: TextView? = null
        internal var declineButton: TextView? = null
        internal var approveButton: TextView? = null
        internal var infoLayout: View? = null
    }

    /**
     * Keeps the child views of a user row.
     */
    class UserHolder : BaseHolder() {
        internal var name: TextView? = null
        internal var admin: TextView? = null
        internal var declineButton: TextView? = null
        internal var approveButton: TextView? = null
        internal var infoLayout: View? = null
    }

    companion object {

        /**
         * Records the decline analytics event even when row is null. It then marks the row as
         * shown and expanded. The adapter argument is not read.
         */
        @JvmStatic
        fun declineRow(adapter: ApprovalRowAdapter, row: SelectableItem?) {
            SessionTracker.trackEvents(AnalyticsEvent.PENDING_APPROVALS_DECLINE)

            if (row != null) {
                row?.isHidden = false
                row?.isExpanded = true
            }
        }

        /**
         * Records the approve analytics event, then marks the row as hidden and collapsed, which
         * are the opposite flags to declineRow. The adapter argument is not read.
         */
        @JvmStatic
        fun approveRow(adapter: ApprovalRowAdapter, row: SelectableItem?) {
            SessionTracker.trackEvents(AnalyticsEvent.PENDING_APPROVALS_APPROVE)

            if (row != null) {
                row?.isHidden = true
                row?.isExpanded = false
            }
        }
    }
}
