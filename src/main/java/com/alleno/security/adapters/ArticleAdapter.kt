/*
 * Shows articles in a RecyclerView. Each row gets the author's round picture, name, a short day
 * label, the title, and two hidden-in-text URLs. Clicking a row reads the text back out of its
 * views and passes it as Intent extras to open ViewArticle. The click handler therefore depends on
 * onBindViewHolder having filled every view first. Each bind also fades the row in.
 */
package com.alleno.security.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alleno.security.R
import com.alleno.security.activities.ViewArticle
import com.alleno.security.helpers.loadCircleImageWithGlide
import com.alleno.security.models.GetArticlesResponse
import de.hdodenhof.circleimageview.CircleImageView
import java.text.SimpleDateFormat
import java.util.Locale

class ArticleAdapter(ctx: Context, private val articles:ArrayList<GetArticlesResponse.ArticlesArray>): RecyclerView.Adapter<ArticleAdapter.ArticleViewHolder>() {
    /**
     * Built once from the constructor context and reused by every onCreateViewHolder call.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(ctx)

    inner class ArticleViewHolder(itemView: View, viewType:Int): RecyclerView.ViewHolder(itemView){
        var authorView: TextView = itemView.findViewById(R.id.author_name)
        var dateView: TextView = itemView.findViewById(R.id.published_date)
        var titleView: TextView = itemView.findViewById(R.id.article_title)
        var profileImageView: CircleImageView = itemView.findViewById(R.id.author_pic)

        // These two views hold the article's content URL and the author picture URL as plain text.
        // The click listener can only reach the URLs through these views.
        var contentUrlView:TextView = itemView.findViewById(R.id.content_url)
        var imageUrlView:TextView = itemView.findViewById(R.id.img_url)

        init{
            // The listener is set once, when the holder is created. Because holders are recycled,
            // it reads the views' current text at click time, so it always sends the row that is
            // bound now.
            itemView.setOnClickListener{ v:View ->
                val context = v.context
                val intent = Intent(context, ViewArticle::class.java)
                // Intent extras are looked up by key, so the receiver has to read these exact key
                // strings to get the values back.
                intent.putExtra("authorName",authorView.text.toString())
                intent.putExtra("publishedDate",dateView.text.toString())
                intent.putExtra("authorImg", imageUrlView.text.toString())
                intent.putExtra("articleTitle", titleView.text.toString())
                intent.putExtra("articleContentUrl",contentUrlView.text.toString())
                context.startActivity(intent)
            }
        }
    }

    override fun getItemCount(): Int {
        return articles.size
    }

    /**
     * The alpha goes from 0 to 1 over 1000 ms. This runs on every bind, so a row scrolled back
     * into view fades in again.
     */
    private fun fadeIn(view: View) {
        val anim = AlphaAnimation(0.0f, 1.0f)
        anim.duration = 1000
        view.startAnimation(anim)
    }

    /**
     * The pattern "d EEE" gives the day of the month and the short weekday name. No locale is
     * passed, so the weekday name follows the device default.
     */
    private val dayFormatter = SimpleDateFormat("d EEE")
    /**
     * The input pattern is fixed to Locale.ENGLISH so stored dates parse the same way on any
     * device.
     */
    private val format = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH)

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        loadCircleImageWithGlide(holder.profileImageView, articles[position].authorProfilePic)
        holder.authorView.text=articles[position].author
        // For example, "2021/03/05 14:30:00" parses and reformats to "5 Fri".
        // SimpleDateFormat.parse throws ParseException on text that does not match the pattern.
        val formattedDate = dayFormatter.format(format.parse(articles[position].publishedDate))
        holder.dateView.text= formattedDate
        holder.titleView.text= articles[position].title

        holder.contentUrlView.text= articles[position].descriptionFileUrl
        holder.imageUrlView.text= articles[position].authorProfilePic
        fadeIn(holder.itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        // attachToRoot is false because the RecyclerView adds the view itself. The parent is still
        // passed so the layout params from the XML apply.
        val view = inflater.inflate(R.layout.article_item, parent, false)
        return ArticleViewHolder(view, viewType)
    }
}
