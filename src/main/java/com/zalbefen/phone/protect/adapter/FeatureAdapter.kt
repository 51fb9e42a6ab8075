/*
 * Shows a list of FeatureItem in a RecyclerView. Each row is inflated from a horizontal item
 * layout, and its three child views are looked up once in ViewHolder. onBindViewHolder then copies
 * the item's image resource, title and description into them for each position.
 */
package com.zalbefen.phone.protect.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalbefen.phone.protect.R

class FeatureAdapter(private val featureItemList: List<FeatureItem>) :
    RecyclerView.Adapter<FeatureAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * requireViewById throws if the layout lacks the id, so a mismatched layout fails when the
         * holder is created rather than when it is bound.
         */
        val imageView: ImageView = itemView.requireViewById(R.id.imageView)
        val titleTextView: TextView = itemView.requireViewById(R.id.titleTextView)
        val descriptionTextView: TextView = itemView.requireViewById(R.id.descriptionTextView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.horizontal_recycler_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = featureItemList[position]
        holder.imageView.setImageResource(item.imageResource)
        holder.titleTextView.text = item.title
        holder.descriptionTextView.text = item.description
    }

    override fun getItemCount(): Int {
        return featureItemList.size
    }
}
