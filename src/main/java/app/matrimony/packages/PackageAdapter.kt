/*
 * Shows matrimony packages in a RecyclerView with one of three row layouts picked by the
 * constructor's view type: 2 gives a text card, 4 gives a Compose card, and anything else gives a
 * form panel sized to about a third of the screen. The selection is held in each package's
 * isSelected flag. Binding records the position of a flagged row as it is bound. selectPackage
 * notifies the view model, moves the flag from the old row to the new one, and refreshes both rows
 * so the radio and background redraw.
 */
package app.matrimony.packages

import android.content.res.Resources
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.SelectionClickListener
import app.ui.binding.FormPanelBinding
import app.ui.binding.PackageCardBinding
import app.ui.binding.RadioItemBinding
import java.util.Locale
import lokal.feature.matrimony.R
import lokal.feature.matrimony.viewmodel.MatrimonyPackageViewModel
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import lokal.libraries.common.utils.isIndexValid

class PackageAdapter(
    // Read by SelectionClickListener, which selects a card row.
    val dataList: List<MatrimonyPackage>,
    val packageViewModel: MatrimonyPackageViewModel,
    private val viewType: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * An inner class, so it can use the enclosing adapter's dataList, view model, recorded
     * position and notifyItemChanged.
     */
    inner class PackageViewHolder(
        val binding: FormPanelBinding //change it for other type of layout
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Returns without change when the row's position is not a valid index or already equals
         * the recorded selected position. Otherwise the view model hears of the choice first, then
         * the flags are swapped.
         */
        fun selectPackage(pack: MatrimonyPackage) {
            val position = absoluteAdapterPosition
            if (isIndexValid(dataList, position) && getSelectedPosition() != position) {
                packageViewModel.onSelectPackage(
                    pack,
                    packageViewModel.source,
                    position
                )
                // unselect the earlier selectedPosition
                val selectedPosition = dataList.indexOfFirst { it.isSelected }
                // Taken from the data flags, so a preselected row is cleared even if never bound;
                // -1 when no row is flagged, leaving nothing to clear.
                if (isIndexValid(dataList, selectedPosition)) {
                    dataList[selectedPosition].isSelected = false
                    notifyItemChanged(selectedPosition)
                }
                // select the new position
                if (isIndexValid(dataList, position)) {
                    dataList[position].isSelected = true
                    notifyItemChanged(position)
                }
            }
        }
    }

    inner class TextViewHolder(val binding: PackageCardBinding) :
        RecyclerView.ViewHolder(
            binding.root
        )

    inner class ComposeViewHolder(val binding: RadioItemBinding) :
        RecyclerView.ViewHolder(
            binding.root
        )

    /**
     * Starts as NO_POSITION (-1) and is written only while binding, from the holder's absolute
     * position when the bound package is flagged.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    private fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

    /**
     * Every row reports the same type, so the whole list uses one layout.
     */
    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            2 -> {
                val binding = PackageCardBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                TextViewHolder(binding)
            }

            4 -> {
                // The row is a bare ComposeView (the binding's variant 0); its card is set in bind.
                val composeView = ComposeView(parent.context)
                val binding = RadioItemBinding(0, composeView, composeView)
                ComposeViewHolder(binding)
            }

            else -> {
                // Any view type other than 2 or 4 gets the form panel and the holder that can
                // select.
                val binding =
                    FormPanelBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                PackageViewHolder(binding)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is TextViewHolder) {
            val pack = dataList[position]

            // Each bind of a flagged row overwrites the recorded position, so if several rows are
            // flagged, the last one bound wins.
            if (pack.isSelected) {
                setSelectedPosition(position = holder.absoluteAdapterPosition)
            }

            val binding = holder.binding
            binding.title.text = pack.title.orEmpty()
            binding.description.text = pack.description.orEmpty()
            binding.amount.text = pack.amount.orEmpty()
            binding.maxAmount.text = pack.maxAmount.orEmpty()
            // The strike-through flag is OR-ed in so other paint flags are kept, and setting it
            // again on a recycled view changes nothing.
            binding.maxAmount.paintFlags = binding.maxAmount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.root.isSelected = pack.isSelected

            binding.root.setOnClickListener(SelectionClickListener(holder, this, pack, 2))
        } else if (holder is ComposeViewHolder) {
            val pack = dataList[position]

            if (pack.isSelected)
                setSelectedPosition(position = holder.absoluteAdapterPosition)

            (holder.binding.button as ComposeView).setContent {
                PackageCardContent(pack)
            }

            // This click only informs the view model. Unlike the form panel rows, it neither moves
            // the isSelected flags nor refreshes any row here.
            holder.binding.root.setOnClickListener {
                packageViewModel.onSelectPackage(
                    pack,
                    packageViewModel.source,
                    holder.absoluteAdapterPosition
                )
            }
        } else if (holder is PackageViewHolder) {
            val pack = dataList[position]

            if (pack.isSelected)
                setSelectedPosition(position = holder.absoluteAdapterPosition)

            // Calculate the item width dynamically based on the total desired item count
            val binding = holder.binding
            binding.icon.isSelected = pack.isSelected
            val desiredItemCount = 3 // Change this to the total desired item count
            // Resources.getSystem() gives the whole display's metrics, not the parent list's
            // width.
            val screenWidth = Resources.getSystem().displayMetrics.widthPixels
            val totalMargin = (desiredItemCount - 1) * 16 * Resources.getSystem()
                .displayMetrics.density
            // For example, at 1080 px wide and density 3 the margins are 2 * 16 * 3 = 96, so each
            // item is (1080 - 96) / 3 = 328 px.
            val itemWidth = (screenWidth - totalMargin.toInt()) / desiredItemCount
            holder.itemView.layoutParams.width = itemWidth

            (binding.card as TextView).text = pack.packageDetails?.packageName?.value.orEmpty()
                .uppercase(Locale.ROOT)

            // Set dynamic data for other views
            (binding.startPanel as TextView).text = pack.packageDetails?.noOfUnlocks?.value.orEmpty()
            (binding.endPanel as TextView).text =
                binding.root.context.getString(R.string.profiles).lowercase(Locale.ROOT)
            (binding.badge as TextView).text = pack.packageDetails?.packagePrice?.value.orEmpty()
            // The panel's title view is reused to show the struck-through original price.
            val strikedPrice = binding.title as TextView
            strikedPrice.text = pack.packageDetails?.packagePriceStriked?.value.orEmpty()
            strikedPrice.paintFlags = strikedPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            val radio = binding.radio as RadioButton
            radio.isChecked = pack.isSelected

            radio.buttonTintList =
                ContextCompat.getColorStateList(binding.root.context, R.color.app_false_text_color)
            binding.root.isSelected = pack.isSelected
            // A row click and a radio check both go through selectPackage, so repeating the choice
            // of the recorded row does nothing.
            binding.root.setOnClickListener {
                holder.selectPackage(pack = pack)
            }
            // Only a check selects. An uncheck, such as the radio of a row whose flag was just
            // cleared, does nothing.
            radio.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) holder.selectPackage(pack = pack)
            }
        }
    }
}
