/*
 * Article screen: it fills in author, date, picture and title from intent extras, downloads the
 * article body as text from a URL on a background thread, and loads a product list into a
 * RecyclerView with snap-to-item scrolling. The product request and the article download run
 * independently, and each reports failure with a toast. The share icon sends a fixed string
 * resource as plain text, not the loaded article.
 */
package com.alleno.security.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.alleno.security.R
import com.alleno.security.adapters.ProductListAdapter
import com.alleno.security.helpers.loadImageWithGlide
import com.alleno.security.helpers.showShortToast
import com.alleno.security.models.GetProductsResponse
import com.alleno.security.services.NetworkModule
import de.hdodenhof.circleimageview.CircleImageView
import java.net.URL
import java.nio.charset.Charset
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ViewArticle : ViewArticleActivityBase(R.layout.activity_view_article) {
    /**
     * Nullable, and set in onCreate before loadProducts runs, which the !! in the callback relies
     * on.
     */
    private var recyclerView: RecyclerView? = null
    private val authorNameView by lazy {
        findViewById<TextView>(R.id.author_name)
    }
    private val publishedDateView by lazy {
        findViewById<TextView>(R.id.published_date)
    }
    private val authorPicView by lazy {
        findViewById<CircleImageView>(R.id.author_pic)
    }
    private val titleView by lazy {
        findViewById<TextView>(R.id.article_title)
    }
    private val descriptionView by lazy {
        findViewById<TextView>(R.id.article_description)
    }

    private val progressBar by lazy {
        findViewById<ProgressBar>(R.id.progressBar)
    }
    private val binding by viewBinding(ViewArticleBindingFactory())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = findViewById<Toolbar>(R.id.toolbarArticles)
        setSupportActionBar(toolbar)
        // The toolbar's first child acts as the back control: tapping it closes the screen.
        toolbar.getChildAt(0).setOnClickListener {
            finish()
        }

        var listView = findViewById<ListView>(R.id.lis1)
        recyclerView = findViewById(R.id.recycler)

        // Makes scrolling settle on an item after a fling.
        LinearSnapHelper().attachToRecyclerView(recyclerView)
        loadProducts()

        // The article extras are applied only when authorName is present, and the content is
        // fetched only when the URL extra is also non-null.
        if (intent.hasExtra("authorName")) {
            authorNameView.text = intent.getStringExtra("authorName")
            publishedDateView.text = intent.getStringExtra("publishedDate")
            authorPicView.loadImageWithGlide(intent.getStringExtra("authorImg"))
            titleView.text = intent.getStringExtra("articleTitle")
            val articleContentUrl = intent.getStringExtra("articleContentUrl")
            if (articleContentUrl != null) {
                loadArticleContent(articleContentUrl)
            }

        }

        // Shares a fixed string resource rather than the article text shown on screen.
        var shareIcon = this.findViewById<ImageView>(R.id.icon_share_black)
        shareIcon.setOnClickListener {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            val shareBody =
                getString(R.string.latest_article_1_content)
            val shareSub = "Article from ExampleApp"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub)
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
            startActivity(Intent.createChooser(shareIntent, "Share using"))
        }


    }


    /**
     * Shows the progress bar for the request and hides it in both callbacks; a successful reply
     * whose status is not "success" leaves the list empty and shows no message.
     */
    private fun loadProducts() {
        progressBar?.visibility = View.VISIBLE
        NetworkModule.apiService.getProducts("https://developer.shop.example/api/v1/product/getall").enqueue(object : Callback<GetProductsResponse> {
            override fun onResponse(call: Call<GetProductsResponse>, responseBody: Response<GetProductsResponse>) {
                val response = responseBody.body()
                progressBar?.visibility = View.GONE
                if (responseBody.isSuccessful) {
                    if (response?.status == "success") {
                        val products = response.data
                        // Each successful load replaces any previous adapter with a new one.
                        val productAdapter: RecyclerView.Adapter<ProductListAdapter.ProductViewHolder> =
                            ProductListAdapter(this@ViewArticle, products)
                        recyclerView!!.adapter = productAdapter
                        productAdapter.notifyDataSetChanged()
                    }
                } else {
                    // Falls back to a fixed message when the error reply has no body or no
                    // message.
                    this@ViewArticle.showShortToast(response?.message ?: "products could not be loaded")
                }
            }

            override fun onFailure(call: Call<GetProductsResponse>, t: Throwable) {
                progressBar?.visibility = View.GONE
                t.printStackTrace()
                t.message?.let { this@ViewArticle.showShortToast(it) }
            }
        })
    }

    /**
     * Reads the whole response as UTF-8 text off the main thread, then sets it on the description
     * view through uiThread; any exception goes to the first handler, which posts its message as a
     * toast on the UI thread.
     */
    fun loadArticleContent(contentUrl: String) {

        doAsync({ t -> runOnUiThread { t.message?.let { this@ViewArticle.showShortToast(it) } } }) {
            val resp = URL(contentUrl).readText(Charset.forName("UTF-8"))

            uiThread {
                descriptionView.text = resp
            }
        }
    }

    /**
     * Its single View parameter matches the signature that layout onClick handlers take; it only
     * closes the screen.
     */
    fun backtoHome(view: View) {
        finish()
    }
}
