/*
 * Builds and fills list rows for MessageModel items shown as banners. createViewHolder inflates
 * nad_banner_layout through data binding. bindView then fills the subject, date, icons and sender
 * text from the model and hands row clicks to the listener. currentFolderId is mutable state read
 * by every bind, and it decides whether the sender line shows recipients or the sender. Read
 * status switches the subject, sender and date between a bold, dark style and a normal, gray
 * style.
 */
package bg.abv.andro.emailapp.ui.adapters.recycler.viewRenderers

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import bg.abv.andro.emailapp.R
import bg.abv.andro.emailapp.data.models.MessageModel
import bg.abv.andro.emailapp.databinding.NadBannerLayoutBinding
import bg.abv.andro.emailapp.ui.adapters.recycler.generic.ViewRenderer
import bg.abv.andro.emailapp.ui.adapters.recycler.generic.ViewRenderer.OnItemClickListener
import bg.abv.andro.emailapp.ui.adapters.recycler.viewHolders.NadBannerViewHolder
import bg.abv.andro.emailapp.utils.DateUtils
import bg.abv.andro.emailapp.utils.EmailUtils

/**
 * type and the click listener pass straight to ViewRenderer. context is used for inflating the
 * layout and for looking up strings and colors.
 */
class NadBannerViewRenderer(
        val context: Context,
        val emailUtils: EmailUtils,
        val dateUtils: DateUtils,
        type: Int,

        nadBannerClickListener: OnItemClickListener<MessageModel>) : ViewRenderer<MessageModel, NadBannerViewHolder>(type, nadBannerClickListener) {

    /**
     * Folder of the list being shown. Values 20 and 30 make the sender line show recipients. The
     * starting value 0 falls to the sender branch.
     */
    var currentFolderId: Long = 0L

    override fun createViewHolder(parent: ViewGroup): NadBannerViewHolder {
        // attachToParent is false because the RecyclerView adds the row itself.
        val binding = DataBindingUtil.inflate<NadBannerLayoutBinding>(LayoutInflater.from(context), R.layout.nad_banner_layout, parent, false)
        return NadBannerViewHolder(binding )
    }

    override fun bindView(model: MessageModel, holder: NadBannerViewHolder, listener: OnItemClickListener<MessageModel>?) {
        // Reads currentFolderId at bind time, so a change shows only on rows bound afterwards.
        loadNadBanners(model, currentFolderId, holder)
        // The listener is set again on each bind so that it captures the current model. A null
        // listener makes clicks do nothing.
        holder.binding.root.setOnClickListener {
            listener?.onItemClick(model)
        }
    }

    private fun loadNadBanners(messageModel: MessageModel, currentFolderId: Long, holder: NadBannerViewHolder) {

        val nadLayoutBinding = holder.binding
        // A blank or whitespace-only subject shows no_subject. Any other subject is shown
        // untrimmed.
        nadLayoutBinding.nadSubjectTxt.text = if (messageModel.subject.trim() == "") context.getString(R.string.no_subject) else messageModel.subject
        nadLayoutBinding.nadDate.text = dateUtils.getZonedDateOrTime(messageModel.rawdate)

        // Type id 50 shows the system icon. Any other value hides it.
        if (messageModel.typeId == 50) {
            nadLayoutBinding.nadAbvSystemIcon.visibility = View.VISIBLE
        } else {
            nadLayoutBinding.nadAbvSystemIcon.visibility = View.GONE
        }

        if (messageModel.attach == 1) nadLayoutBinding.nadAttachView.visibility = View.VISIBLE
        else nadLayoutBinding.nadAttachView.visibility = View.GONE

        // One icon stands for both replied and forwarded messages.
        if (messageModel.reply == 1 || messageModel.forward == 1) {
            nadLayoutBinding.nadReplyImg.visibility = View.VISIBLE
        } else {
            nadLayoutBinding.nadReplyImg.visibility = View.GONE
        }

        setNadFrom(nadLayoutBinding, messageModel, currentFolderId)

        // Status 1 gives bold text in main_text_color, and any other value gives normal text in
        // gray_text2. Both branches set every style because rows are reused.
        if (messageModel.status == 1) {
            nadLayoutBinding.nadSubjectTxt.setTypeface(null, Typeface.BOLD)
            nadLayoutBinding.nadFromTxt.setTypeface(null, Typeface.BOLD)
            nadLayoutBinding.nadFromTxt.setTextColor(ContextCompat.getColor(context, R.color.main_text_color))
            nadLayoutBinding.nadDate.setTypeface(null, Typeface.BOLD)
            nadLayoutBinding.nadDate.setTextColor(ContextCompat.getColor(context, R.color.main_text_color))

        } else {
            nadLayoutBinding.nadSubjectTxt.setTypeface(null, Typeface.NORMAL)
            nadLayoutBinding.nadFromTxt.setTypeface(null, Typeface.NORMAL)
            nadLayoutBinding.nadFromTxt.setTextColor(ContextCompat.getColor(context, R.color.gray_text2))
            nadLayoutBinding.nadDate.setTypeface(null, Typeface.NORMAL)
            nadLayoutBinding.nadDate.setTextColor(ContextCompat.getColor(context, R.color.gray_text2))
        }
    }

    private fun setNadFrom(binding: NadBannerLayoutBinding, messageModel: MessageModel, currentFolderId: Long) {
        // Folders 20 and 30 show recipients: to, or only cc when to is empty, since empty plus cc
        // is cc. Other folders show shortFrom and fall back to email when it is empty.
        val from = if (currentFolderId == 20L || currentFolderId == 30L) {
            if (messageModel.to.isEmpty()) messageModel.to + messageModel.cc else messageModel.to
        } else {
            if (messageModel.shortFrom.isEmpty()) messageModel.email else messageModel.shortFrom
        }
        // A null result from formatFromText becomes an empty string. Text made only of characters
        // up to a space, such as "  ", shows txt_no_recipient instead.
        val fromText = emailUtils.formatFromText(from) ?: ""
        binding.nadFromTxt.text = if (fromText.trim { it <= ' ' }.isEmpty()) {
            context.getString(R.string.txt_no_recipient)
        } else {
            fromText
        }
    }
}
