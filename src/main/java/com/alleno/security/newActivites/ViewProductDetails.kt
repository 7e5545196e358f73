/*
 * Shows one product passed in the launching intent under the "product" key: its title, price, id,
 * category and brand, an image slider, color and size pickers, and four generated reviews.
 * onCreate reads the product, builds productModels, then the reviews, then the slider list, and
 * only then calls init, which attaches adapters to the data already built. Three tabs switch which
 * of three sections is visible. Adding to the cart puts the product into ShoppingCart and opens
 * MyCartActivity. The cart badge is refreshed in onCreate and again in every onResume.
 */
package com.alleno.security.newActivites

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.denzcoskun.imageslider.ImageSlider
import com.denzcoskun.imageslider.models.SlideModel
import com.alleno.security.R
import com.alleno.security.adapters.ColorAdapter
import com.alleno.security.adapters.ReviewAdapter
import com.alleno.security.adapters.SizeAdapter
import com.alleno.security.databinding.ActivityViewProductDetailsBinding
import com.alleno.security.models.CustomerReviews
import com.alleno.security.models.GetProductsResponse.Product
import com.alleno.security.models.ProductModel
import com.alleno.security.models.ShoppingCart.Companion as ShoppingCart
import io.paperdb.Paper
import kotlin.random.Random

/**
 * Activity whose layout id is handed to ViewProductDetailsBase; every view below is looked up
 * lazily on first access, not at construction.
 */
class ViewProductDetails :
    ViewProductDetailsBase(R.layout.activity_view_product_details) {

    /**
     * Tab labels; a click on one marks it active and shows its section, as wired in
     * setUpClickListeners.
     */
    private val productTab by lazy { findViewById<TextView>(R.id.product) }
    private val detailsTab by lazy { findViewById<TextView>(R.id.details) }
    private val reviewsTab by lazy { findViewById<TextView>(R.id.reviews) }

    /**
     * Drawable ids turned into ProductModel entries by buildProductModels, one per id in this
     * order, so each review gets three photos.
     */
    private val productImageIds = intArrayOf(R.drawable.womendress,
        R.drawable.womendress2,
        R.drawable.womendress3)
    private val colorView by lazy { findViewById<RecyclerView>(R.id.product_color_view) }
    private val sizeView by lazy { findViewById<RecyclerView>(R.id.product_size_view) }
    private val colorAndSizeLayout by lazy { findViewById<LinearLayout>(R.id.color_size_linear_layout) }
    private  val productDetailsLayout by lazy { findViewById<LinearLayout>(R.id.product_details_linear_layout) }
    private val customerReviewsLayout by lazy { findViewById<RecyclerView>(R.id.reviews_layout) }
    private val productTitle by lazy { findViewById<TextView>(R.id.product_tile) }
    private val productPrice by lazy { findViewById<TextView>(R.id.product_price) }
    private val addToCartButton by lazy { findViewById<Button>(R.id.add_to_cart) }
    private val shareButton by lazy { findViewById<Button>(R.id.share_this) }
    private val cartSizeText by lazy { findViewById<TextView>(R.id.cart_size) }

    private val coordinatorLayout by lazy { findViewById<CoordinatorLayout>(R.id.coordinator_layout) }
    /**
     * init hands this slider the sliderImages list, so onCreate fills that list before init runs.
     */
    val imageSlider by lazy { findViewById<ImageSlider>(R.id.image_slider) }
    private val sliderImages: ArrayList<SlideModel> = ArrayList()

    /**
     * Stays null until onCreate assigns buildCustomerReviews' result; init dereferences it with
     * !!, so init must come after that assignment.
     */
    private var customerReviews: ArrayList<CustomerReviews>? = null
    private var productModels : ArrayList<ProductModel>? = null

    /**
     * Color hex strings and size labels are appended in init; neither list is cleared, so each
     * init call appends another full set.
     */
    private var colorList: ArrayList<String> = ArrayList()
    private val sizeList: ArrayList<String> = ArrayList()
    /**
     * Set from the intent extras in onCreate; the add-to-cart listener and onCreate use it with
     * !!.
     */
    private var product : Product? = null
    private var productImageUrls: MutableList<String>?= null

    /**
     * buildCustomerReviews reads indices 0 to 3 of whichever comment array matches the title, so
     * every array must hold at least four entries.
     */
    private val pepperSprayComments = arrayOf<String>("it's a must have product for every girl. Did a little trial in the air with only one single shot of spray and it's effect was visible instantly. In short, had to vacate the room." + 0.toChar() + "\n", "Small, sleek and very light weight. Can be easily carried along in a small handbag or purse too which is of utmost importance. The entire purpose is that it should be accessible at all times when needed.", "I would not restrict this pepper spray just for girls, as this product can be handy for anyone who gets attacked. You never know what's gonna happen next, but this product can save you in those critical times when you have no one to help you around.", "I got this for my self defense because I travel alone and most of the times it gets really late at office. I think every girl must have this for self-defense. It's really powerful, It comes with a nossel holder which makes it easy for anyone to understand. we can place it in our bag somewhere where it will be easy to grasp in emergency.")
    private val stunGunComments = arrayOf("Lightweight, inexpensive, and easy to use for self-protection and maintaining safety & confidence.", "I like that it's affordable, small and slim. It fits into a pants or jacket pocket, bag or even in petite hands.", "A powerful self-protection device! Pretty much easy to hold. Build quality is good. Has a nice weight to it. it's very reasonably priced it seems to me. I am happy with it.", "A powerful self-protection device! Pretty much easy to hold. Build quality is good. Has a nice weight to it. it's very reasonably priced it seems to me. I am happy with it.")
    private val handSanitizerComments = arrayOf("Not very fragrant, quick evapourating, leaves nothing behind. easy reach to be used everytime a very young or elderly needs to be tended too since they are very susceptible to contamination. Also before entering the kitchen or before using hands with foodstuff. A must, I think, for every home.", "Value for money product with good quality & affordable to protect infants, kids from infections & to maintain their hygiene.", "Always going for handwash is not possible for that situations hand sanitizer is good alternative", "I would categorise this product as Lifesaver. The way it clean hand at instant is awesome especially travelling outdoors.Just pour 3-4 drops of it on your hand and rub. It will evaporise after 10 secs.", "The fragrance is mild and refreshing.")
    private val tamponComments = arrayOf("I used tampons for the very first time and loved everything about it. Way better than pads in comfort and hygiene levels.", "Easy to use once you get used to it.\nThe one and only key point is to not forget to straighten the thread and relax. Affordable. I will not say these are for everyone. But they are a big deal for people who suffer from allergies, discomfort in general and during sleep, and for people who worry about leakage.", "Tampons make me feel like any other day. I don't feel disgusted and unpleasant, like when I use pads. It is a much much cleaner and healthier substitute of pads. Love using tampons. I don't ever have to feel unhygienic again!", "It has completely taken over my sanitary pads use. Once you use it you will understand why the people in West prefer tampons over pads. It gives you a lot of freedom to move, run, dance, exercise freely. Just keep changing it frequently as per your flow. You will get to know about it after you use it.")
    private val selfDefenceStickComments = arrayOf("This is the ultimate maintenance-free self-defense weapon.\nYou'll never have to worry about cleaning it, reloading it, charging it, or checking for an expiration date.", "There's no need to waste tons of your time learning how to use and care for a complicated weapon. You also don't have to constantly make sure that you are practiced and ready to use it.", "This is a highly effective weapon when it comes to protecting yourself in hand-to-hand combat. With a little bit of force, even without training, anyone can do significant damage to an attacker.", "It can be easily carried along in a small handbag or purse too which is of utmost importance. The entire purpose is that it should be accessible at all times when needed.")

    /**
     * One name is drawn at random for each review, so names can repeat within a list and differ
     * each time the activity is created.
     */
    private val reviewerNames = arrayOf<String>("Asha", "Deepa", "Kavya", "Isha", "Meera", "Geeta", "Pooja", "Ritu", "Sneha", "Tara")

    /**
     * Used for the id, category and brand text views; the other views are looked up by id above.
     */
    val binding by viewBinding(ActivityViewProductDetailsBinding::bind)

    /**
     * Builds exactly four reviews, comment i coming from index i of the array picked by matching s
     * case-insensitively against fixed titles. Any title that matches none of them falls through
     * to the hand sanitizer comments. Example: s = "stun gun" picks stunGunComments[0] to [3].
     * Every review's photos field refers to the same productModels list, so productModels must be
     * built first.
     */
    private fun buildCustomerReviews(s: String): ArrayList<CustomerReviews> {
        val reviews = ArrayList<CustomerReviews>()
        for (i in 0..3) {
            val review = CustomerReviews()
            review.customerName = reviewerNames[Random.nextInt(reviewerNames.size)]
            if (s.equals("Pepper Spray", true)) review.comment = pepperSprayComments[i] else if (s.equals("Stun Gun", true)) review.comment = stunGunComments[i] else if (s.equals("Self Defence stick", true)) review.comment = selfDefenceStickComments[i] else if (s.equals("Tampons", true)) review.comment = tamponComments[i] else review.comment = handSanitizerComments[i]
            review.date = "24 Oct, 2019"
            // Every generated review carries the same fixed date and a rating of 4.
            review.rating = 4.toFloat()
            review.photos = productModels
            reviews.add(review)
        }
        return reviews
    }

    /**
     * Each tab listener shows its own section and hides the other two. It colors its own label
     * #ff4949 over a white rectangle and resets the other two labels to black with no background,
     * so after any click exactly one section and one highlighted tab remain. Before the first
     * click, visibility comes from the layout.
     */
    private fun setUpClickListeners() {
        with (productTab) {
            setOnClickListener { _ ->
                colorAndSizeLayout.visibility = View.VISIBLE;
                productDetailsLayout.visibility = View.GONE;
                customerReviewsLayout.visibility = View.GONE;
                setTextColor(Color.parseColor("#ff4949"));
                detailsTab.setTextColor(Color.parseColor("#000000"));
                reviewsTab.setTextColor(Color.parseColor("#000000"));
                background = ContextCompat.getDrawable(this@ViewProductDetails, R.drawable.rectangle_white);
                detailsTab.background = null;
                reviewsTab.background = null;
            }
        }
        with (detailsTab) {
            setOnClickListener {
                colorAndSizeLayout.visibility = View.GONE;
                productDetailsLayout.visibility = View.VISIBLE;
                customerReviewsLayout.visibility = View.GONE;
                productTab.setTextColor(Color.parseColor("#000000"));
                setTextColor(Color.parseColor("#ff4949"));
                reviewsTab.setTextColor(Color.parseColor("#000000"));
                productTab.background = null;
                background = ContextCompat.getDrawable(this@ViewProductDetails, R.drawable.rectangle_white);
                reviewsTab.background = null
            }
        }
        with (reviewsTab) {
            setOnClickListener {
                colorAndSizeLayout.visibility = View.GONE;
                productDetailsLayout.visibility = View.GONE;
                customerReviewsLayout.visibility = View.VISIBLE;
                productTab.setTextColor(Color.parseColor("#000000"));
                detailsTab.setTextColor(Color.parseColor("#000000"));
                setTextColor(Color.parseColor("#ff4949"));
                productTab.background = null;
                detailsTab.background = null;
                background = ContextCompat.getDrawable(this@ViewProductDetails, R.drawable.rectangle_white)
            }
        }
        // product!! needs the product already read in onCreate. The badge text is set before the
        // item is added, and updateCartBadge in onResume refreshes it after returning from the
        // cart.
        with (addToCartButton) {
            setOnClickListener {
                cartSizeText?.text = ShoppingCart.getShoppingCartSize().toString()
                var cartItem = com.alleno.security.models.CartItem(product!!)
                ShoppingCart.addItem(cartItem)
                startActivity(Intent(baseContext, MyCartActivity::class.java))
            }
        }
        // Sends a plain-text share intent with a fixed subject and a message built from two raw
        // strings. trimIndent drops the blank first and last lines and the common indentation, and
        // the chooser lets the user pick the receiving app.
        with (shareButton) {
            setOnClickListener {
                val intent = Intent(Intent.ACTION_SEND)
                intent.setType("text/plain")
                intent.putExtra(Intent.EXTRA_SUBJECT, "LOG Application")
                var shareMessage = """
                
                Download the AlleNo application to view the product${"\n\n"}
                """.trimIndent()
                shareMessage = """
                $shareMessage${"https://play.google.com/store/apps/details?id=com.alleno.security"}
                """.trimIndent()
                intent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                startActivity(Intent.createChooser(intent, "choose one"))
            }
        }
        // The cart badge also acts as a shortcut to MyCartActivity.
        cartSizeText?.run {
            setOnClickListener { startActivity(Intent(baseContext, MyCartActivity::class.java)) }
        }
    }

    /**
     * Makes one ProductModel per entry of productImageIds, setting only image_drawable, and keeps
     * the array's order.
     */
    private fun buildProductModels(): ArrayList<ProductModel> {
        var models = ArrayList<ProductModel>()
        for(id in productImageIds) {
            val model = ProductModel()
            model.image_drawable = id
            models.add(model)
        }
        return models
    }

    /**
     * Shows the cart count and hides the badge when the cart is empty. Example: 2 items shows "2"
     * and is visible, 0 items sets it to GONE.
     */
    private fun updateCartBadge() {
        cartSizeText?.run {
            text = ShoppingCart.getShoppingCartSize().toString()
            visibility = if (ShoppingCart.getShoppingCartSize() > 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * Gives the slider its list, fills the twelve colors and five sizes, then attaches the three
     * adapters; customerReviews!! fails unless onCreate has already built the reviews.
     */
    private fun init() {
        imageSlider.setImageList(sliderImages)
        colorList.add("#5E97F6")
        colorList.add("#9CCC65")
        colorList.add("#FF8A65")
        colorList.add("#9E9E9E")
        colorList.add("#9FA8DA")
        colorList.add("#90A4AE")
        colorList.add("#AED581")
        colorList.add("#F6BF26")
        colorList.add("#FFA726")
        colorList.add("#4DD0E1")
        colorList.add("#BA68C8")
        colorList.add("#A1887F")
        sizeList.add("4.5")
        sizeList.add("5.0")
        sizeList.add("6.5")
        sizeList.add("7.0")
        sizeList.add("8.0")
        colorView.adapter = ColorAdapter(baseContext, colorList)
        sizeView.adapter = SizeAdapter(baseContext, sizeList)
        customerReviewsLayout.adapter = ReviewAdapter(baseContext, customerReviews!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paper is initialised with this activity before anything else in onCreate runs.
        Paper.init(this)
        with (findViewById<View>(R.id.toolbar) as Toolbar) {
            setNavigationIcon(R.drawable.arrow_back)
            setNavigationOnClickListener { onBackPressed() }
        }
        productModels = ArrayList();
        // Must come before buildCustomerReviews, because each review keeps a reference to this
        // list as its photos.
        productModels = buildProductModels()
        // Snaps the review list so that after a scroll or fling it settles on an item instead of
        // stopping between items.
        androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(customerReviewsLayout);
        var bundle = getIntent().extras
        // Casting to the non-null Product type throws if the extras or the "product" entry are
        // missing or hold another type, so this screen requires the extra.
        product = bundle?.get("product") as Product
        productTitle.text = product!!.title
        // Price is shown as "Rs " followed by the product's price value.
        productPrice.text = "Rs " + product!!.price
        productImageUrls?.set(0, product!!.productUrl)
        productImageUrls?.set(1, product!!.productUrl)
        productImageUrls?.set(2, product!!.productUrl)
        productImageUrls?.set(3, product!!.productUrl)
        binding.productId.text = product!!.productId
        binding.category.text = product!!.category
        binding.brandName.text = product!!.brandName
        customerReviews = ArrayList()
        // Review text depends on the title, e.g. a title of "Tampons" selects tamponComments.
        customerReviews = buildCustomerReviews(product!!.title)
        // Three slides all show the same productUrl captioned with the title; they are added
        // before init passes the list to the slider.
        sliderImages.add(SlideModel(product!!.productUrl, product!!.title))
        sliderImages.add(SlideModel(product!!.productUrl, product!!.title))
        sliderImages.add(SlideModel(product!!.productUrl, product!!.title))
        // Order matters: init needs sliderImages and customerReviews ready, and the badge is set
        // once the views exist.
        init()
        setUpClickListeners()
        updateCartBadge()
    }

    /**
     * Refreshes the badge on every return to this screen, e.g. after items change in
     * MyCartActivity.
     */
    override fun onResume() {
        super.onResume()
        updateCartBadge()
    }
}
