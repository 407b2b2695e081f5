/*
 * Collects stateless helpers in the companion object: digit-spacing masks, HTML-to-Spanned
 * conversion, intents that open settings, the dialer or a URL, gzip round-tripping, Code 128
 * barcode bitmaps, price ranges read from catalog filter DTOs, and colours or drawables for
 * wobbler badges. Most methods stand alone. The linked paths are showBarcodeAfterLayout calling
 * createBarcodeBitmap once the view has a size, generatePhoneSign calling getVersionName, both
 * current-price methods clamping against getRangePrice, and getPackageNameToUse consulting
 * hasSpecializedHandlerIntents. The only state touched is the Picasso singleton that
 * picassoClearCache replaces.
 */
package com.vallaren.md_fashion.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewTreeObserver
import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView

import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.Code128Writer
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogPageUrlResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.favorites.FavoritesIdArrayResponse
import com.vallaren.md_fashion.utils.extensions.toSHA512
import com.squareup.picasso.LruCache
import com.squareup.picasso.Picasso

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

class HelperUtils {
    companion object{
        // Inserts a space between every group of three characters, counting from the end
        fun sumMask(sumTask: String): String {
            var result = sumTask
            if (result.length > 3) {
                val length = result.length
                // The first space always goes before the last three characters. Each loop pass
                // then places a new space three characters before the leftmost existing one. For
                // "1234567": "1234 567", then "1 234 567"; the next index would be -2, so it
                // returns.
                result = result.substring(0, length - 3) + " " + result.substring(length - 3)
                for (n in 0 until length / 3) {
                    val index = result.indexOf(" ") - 3
                    // An index of 0 or less means the leftmost group already has three or fewer
                    // characters. For "123456" the index is 0, so no space is put at the very
                    // front.
                    if (index <= 0) {
                        return result
                    }
                    result = result.substring(0, index) + " " + result.substring(index)
                }
            }
            return result
        }

        // Inserts a space between every group of four characters, counting from the end
        fun bonusCardMask(cardNumber: String): String {
            var result = cardNumber
            if (result.length > 4) {
                val length = result.length
                // Same scheme as sumMask but with groups of four. For a 16-character number the
                // passes give "123456789012 3456", "12345678 9012 3456", then "1234 5678 9012
                // 3456", and the next index is 0, so it returns.
                result = result.substring(0, length - 4) + " " + result.substring(length - 4)
                for (n in 0 until length / 4) {
                    val index = result.indexOf(" ") - 4
                    if (index <= 0) {
                        return result
                    }
                    result = result.substring(0, index) + " " + result.substring(index)
                }
            }
            return result
        }

        fun getMaskProductSize(size: Int, context: Context): String{
            // Any size not listed below falls back to this string. It is the same resource
            // returned by the first and fourth branches.
            val defMessage = context.resources.getString(R.string.product_size_text1)

            // Only product_size_text2 and product_size_text3 come from exact matches. For example,
            // 21 gives text2, 22 gives text3, and 15 gives the default text1.
            return when (size) {
                5, 6, 7, 8, 9, 10, 47, 58, 69, 70 -> context.resources.getString(R.string.product_size_text1)
                2, 3, 4, 22, 23, 24, 32, 33, 34, 42, 43, 44 -> context.resources.getString(R.string.product_size_text3)
                1, 21, 31, 41, 51 -> context.resources.getString(R.string.product_size_text2)
                16, 17, 18, 19, 20, 26, 27, 28, 29, 30, 36, 37, 38, 39, 40 -> context.resources.getString(R.string.product_size_text1)
                else -> defMessage
            }
        }

        fun phoneMask(phone: String): String {
            // Each insert position counts the spaces already added, so the positions grow along
            // the string. "+380501234567" becomes "+38 050 123 45 67". The input needs at least 11
            // characters, or the last insert at 14 is past the end and throws
            // StringIndexOutOfBoundsException.
            val stringBuilder = StringBuilder(phone)
            stringBuilder.insert(3, " ")
            stringBuilder.insert(7, " ")
            stringBuilder.insert(11," ")
            stringBuilder.insert(14, " ")
            return stringBuilder.toString()
        }

        fun picassoClearCache(context: Context) {
            // Installs a new Picasso singleton backed by a fresh LruCache, then empties that
            // cache. Later Picasso.get() calls use this instance.
            val builder = Picasso.Builder(context)
            val lruCache = LruCache(context)
            builder.memoryCache(lruCache)
            Picasso.setSingletonInstance(builder.build())
            lruCache.clear()
        }

        fun staticInfoHtmlToText(html: String): Spanned {
            var text = html
            // Paragraph and list tags become spaces, and each closing </li> becomes two line
            // breaks. After Html.fromHtml, list items are therefore separated by a blank line
            // instead of bullets.
            text = text.replace("</p>", " ")
                       .replace("<p>", " ")
                       .replace("<ul>", " ")
                       .replace("</ul>", " ")
                       .replace("<li>", " ")
                       .replace("</li>", "<br/><br/>")
            return Html.fromHtml(text)
        }

        fun paymentHtmlInfoToText(html: String): Spanned {
            var text = html
            // Doubling every <br/> gives a blank line between lines that were single-broken in the
            // source.
            text = text.replace("<br/>", "<br/><br/>")
            return Html.fromHtml(text)
        }

        fun goToNotificationSettings(channel: String?, context: Context) {
            val intent = Intent()
            // Branches run from newest API level to oldest, so the first matching one wins. A
            // channel id is only used on Android O and later; older levels always open the
            // app-wide screen.
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                    // FLAG_ACTIVITY_NEW_TASK is set only on P and later. It allows starting from a
                    // non-Activity context there.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    if (channel != null) {
                        intent.action = Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS
                        intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel)
                    } else {
                        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    }
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    if (channel != null) {
                        intent.action = Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS
                        intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel)
                    } else {
                        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    }
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 -> {
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                }
                else -> {
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    // Below N_MR1 the platform constants are not used. The raw "app_package" and
                    // "app_uid" extras identify the app instead.
                    intent.putExtra("app_package", context.packageName)
                    intent.putExtra("app_uid", context.applicationInfo.uid)
                }
            }
            context.startActivity(intent)
        }

        fun  hasNetworkAvailable(context: Context): Boolean {
            val service = Context.CONNECTIVITY_SERVICE
            // Returns false when the service, the active network or its connected state is
            // unavailable.
            val manager = context.getSystemService(service) as ConnectivityManager?
            val network = manager?.activeNetworkInfo
            return (network?.isConnected) ?: false
        }

        fun callShop(number: String, context: Context){
            // Only spaces and parentheses are removed, so characters such as '+' or '-' stay in
            // the tel: URI. ACTION_DIAL opens the dialer with the number filled in and places no
            // call.
            val cleanNumber = number.replace(" ", "").replace("(", "").replace(")", "")
            val intent = Intent().apply {
                action = Intent.ACTION_DIAL
                data = Uri.parse("tel:$cleanNumber")
            }
            context.startActivity(intent)
        }

        fun openUrl(url: String, context: Context){
            // If no installed app handles the URI, startActivity throws ActivityNotFoundException.
            // This method does not catch it.
            val intent = Intent().apply {
                action  = Intent.ACTION_VIEW
                data = Uri.parse(url)
            }
            context.startActivity(intent)
        }

        @Throws(IOException::class)
        fun zip(content: String): ByteArray {
            val bos = ByteArrayOutputStream()
            // The writer encodes as UTF-8. Closing it through use finishes the gzip trailer before
            // the bytes are read, so the order here matters.
            GZIPOutputStream(bos).bufferedWriter().use {
                it.write(content)
            }
            return  bos.toByteArray()
        }

        @Throws(IOException::class)
        fun ungzip(content: ByteArray): String {
            // Reads the whole decompressed stream as UTF-8. Input that is not gzip data throws
            // IOException.
            return GZIPInputStream(content.inputStream()).bufferedReader().use { it.readText() }
        }

        fun createBarcodeBitmap(barcodeValue: String, @ColorInt barcodeColor: Int, @ColorInt backgroundColor: Int, widthPixels: Int, heightPixels: Int): Bitmap {
            // The bit matrix can differ in width from the requested pixels. The bitmap below is
            // therefore sized from the matrix, not from widthPixels or heightPixels.
            val bitMatrix = Code128Writer().encode(barcodeValue, BarcodeFormat.CODE_128, widthPixels, heightPixels)

            // Pixels are stored row by row, so (x, y) is at y * width + x. Set bits take
            // barcodeColor; all others take backgroundColor.
            val pixels = IntArray(bitMatrix.width * bitMatrix.height)
            for (y in 0 until bitMatrix.height) {
                val offset = y * bitMatrix.width
                for (x in 0 until bitMatrix.width) {
                    pixels[offset + x] = if (bitMatrix.get(x, y)) barcodeColor else backgroundColor
                }
            }

            val bitmap = Bitmap.createBitmap(bitMatrix.width, bitMatrix.height, Bitmap.Config.ARGB_8888)
            // The stride equals the matrix width because the rows are packed with no padding.
            bitmap.setPixels(pixels, 0, bitMatrix.width, 0, 0, bitMatrix.width, bitMatrix.height)
            return bitmap
        }

        /**
         * Draws [barcodeValue] into [view] once it is laid out (width and height are zero before).
         * The listener removes itself after the first layout pass, so each call draws it once.
         */
        fun showBarcodeAfterLayout(view: ImageView, barcodeValue: String) {
            view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    view.setImageBitmap(
                        createBarcodeBitmap(
                            barcodeValue = barcodeValue,
                            barcodeColor = view.resources.getColor(R.color.colorDarkText),
                            backgroundColor = view.resources.getColor(R.color.colorWhite),
                            widthPixels = view.width,
                            heightPixels = view.height
                        )
                    )
                }
            })
        }

        fun getVersionName(): String{
            // Returns a fixed version literal, and generatePhoneSign embeds this same value twice.
            var result = ""
            return try {
                "2.3.1"
            } catch (e: Exception) {
                e.printStackTrace()
                result
            }
        }

        fun generatePhoneSign(phone: String): String {
            // The phone is wrapped symmetrically in "android" and the version, and the result goes
            // through the toSHA512 extension.
            val signSrt  = "android" + getVersionName() + phone + getVersionName() + "android"
            return signSrt.toSHA512()
        }

        fun pxFromDp(context: Context, dp: Float): Float {
            // Multiplies by the screen density; for example, 16 dp at density 2.0 gives 32 px.
            // dpFromPx below reverses this.
            return dp * context.resources.displayMetrics.density
        }

        fun dpFromPx(context: Context, px: Float): Float {
            return px / context.resources.displayMetrics.density
        }

        fun getSkuIdArrayFromIdProduct(idProduct: String, listSku: List<FavoritesIdArrayResponse>): String {
            // Collects the skuId of every entry whose id matches idProduct, each followed by a
            // comma. Matches with skuIds 5 and 9 give "5,9,"; no match or an empty list gives "".
            val stringBuilder = StringBuilder()
            if(listSku.isNotEmpty()) {
                listSku.indices.forEach { n ->
                    if(listSku[n].id == idProduct) {
                        stringBuilder.append(listSku[n].skuId.toString() + ",")
                    }
                }
            }
            return stringBuilder.toString()
        }

        fun getRangePrice(filterItem: FilterItemResponse?): Pair<Int, Int>? {
            val rangePrice: Pair<Int, Int>?
            val available = filterItem?.values?.firstOrNull { it.slug == "available" }
            // Returns null when the filter, its values or the "available" entry is absent. Callers
            // treat null as "no price filter".
            rangePrice = if (available != null) {
                val minPrice = available.value?.getOrNull(0)?.toInt() ?: 0
                val maxPrice = available.value?.getOrNull(1)?.toInt() ?: 0
                Pair(minPrice, maxPrice)
            } else {
                null
            }
            return rangePrice
        }

        fun getCurrentPrice(filterItem: FilterItemResponse?): Pair<Int, Int>?{
            val currentPrice: Pair<Int, Int>?
            val rangePrice = getRangePrice(filterItem)

            // The "requested" entry holds the user's chosen bounds. A missing bound falls back to
            // the matching end of the available range.
            val requested = filterItem?.values?.firstOrNull { it.slug == "requested" }
            currentPrice = if(rangePrice != null){
                var minCurrentPrice = requested?.value?.getOrNull(0)?.toInt() ?: rangePrice.first
                var maxCurrentPrice = requested?.value?.getOrNull(1)?.toInt() ?: rangePrice.second
                // Each bound is clamped only on its own outer side. With range (100, 900) and
                // requested [50, 500], the result is (100, 500).
                if(minCurrentPrice <= rangePrice.first) minCurrentPrice = rangePrice.first
                if(maxCurrentPrice >= rangePrice.second) maxCurrentPrice = rangePrice.second

                Pair(minCurrentPrice, maxCurrentPrice)
            } else {
                null
            }
            return currentPrice
        }

        fun getCurrentPriceSelectAttribute(filterItem: FilterItemResponse?): Pair<Int, Int>?{
            val currentPrice: Pair<Int, Int>?
            val rangePrice = getRangePrice(filterItem)

            currentPrice = if(rangePrice != null){
                var minCurrentPrice = filterItem?.selectAttributeValueIds?.getOrNull(0)?.toInt() ?: rangePrice.first
                var maxCurrentPrice = filterItem?.selectAttributeValueIds?.getOrNull(1)?.toInt() ?: rangePrice.second
                // With range (100, 900) and ids [200, 1200], the result is (200, 900).
                if(minCurrentPrice <= rangePrice.first) minCurrentPrice = rangePrice.first
                if(maxCurrentPrice >= rangePrice.second) maxCurrentPrice = rangePrice.second

                Pair(minCurrentPrice, maxCurrentPrice)
            } else {
                null
            }
            return currentPrice
        }

        fun getBackgroundForWobbler(context: Context, color: String?, isProductCard: Boolean = false): Drawable?{
            // Only "black" and "light" are recognised; any other value, including null, gives no
            // background. isProductCard picks the product-card drawable over the card drawable.
            return if (color == "black")  {
                if(isProductCard) context.resources.getDrawable(R.drawable.background_black_wobbler_product_card) else context.resources.getDrawable(R.drawable.background_black_wobbler_card)
            } else if (color == "light") {
                if(isProductCard) context.resources.getDrawable(R.drawable.background_white_wobbler_product_card) else context.resources.getDrawable(R.drawable.background_white_wobbler_card)
            } else {
                null
            }
        }

        fun getTextColorForWobbler(context: Context, color: String?): Int? {
            // The text colour contrasts with the badge: white text on "black", black text on
            // "light", and null otherwise.
            return if (color == "black")  {
                context.resources.getColor(R.color.colorWhite)
            } else if (color == "light") {
                context.resources.getColor(R.color.colorBlack)
            } else {
                null
            }
        }
        fun getTintColorForWobbler(context: Context, color: String?): Int? {
            // The tint is the opposite of the text colour: black for "black", white for "light",
            // and null for anything else.
            return if (color == "black")  {
                context.resources.getColor(R.color.colorBlack)
            } else if (color == "light") {
                context.resources.getColor(R.color.colorWhite)
            } else {
                null
            }
        }

        fun getCatalogUrl(language: String?, pageUrl: CatalogPageUrlResponse?): String {
            var url = ""
            // Only the exact tag "ru-RU" picks the ru URL. Every other language, including null,
            // picks the uk URL. A missing pageUrl or field gives "".
            return if(language == "ru-RU") {
                if (pageUrl == null) {
                    url
                } else {
                    url = pageUrl.ru ?: ""
                    url
                }
            } else {
                if (pageUrl == null) {
                    url
                } else {
                    url = pageUrl.uk ?: ""
                    url
                }
            }
        }

        fun getPackageNameToUse(context: Context, url: String): String? {
            val pm: PackageManager = context.packageManager
            // The chosen package is meant to open this URL in a Custom Tab. The default handler is
            // resolved first so it can be preferred later.
            val activityIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

            val defaultViewHandlerInfo: ResolveInfo? =
                pm.resolveActivity(activityIntent, 0)
            var defaultViewHandlerPackageName: String? = null
            if (defaultViewHandlerInfo != null) {
                defaultViewHandlerPackageName = defaultViewHandlerInfo.activityInfo.packageName
            }

            val resolvedActivityList = pm.queryIntentActivities(activityIntent, 0)
            val packagesSupportingCustomTabs: MutableList<String?> = ArrayList()

            // A package counts as supporting Custom Tabs when it also exposes a service for the
            // CustomTabsService action.
            for (info in resolvedActivityList) {
                val serviceIntent = Intent()
                serviceIntent.action = "android.support.customtabs.action.CustomTabsService"
                serviceIntent.setPackage(info.activityInfo.packageName)
                if (pm.resolveService(serviceIntent, 0) != null) {
                    packagesSupportingCustomTabs.add(info.activityInfo.packageName)
                }
            }
            // Choice order: no supporters gives null; exactly one is used directly. Otherwise the
            // default handler is used if it supports Custom Tabs and no app claims this URL
            // specifically; otherwise the first of the two Chrome package names found; otherwise
            // null.
            return when {
                packagesSupportingCustomTabs.isEmpty() -> {
                    null
                }
                packagesSupportingCustomTabs.size == 1 -> {
                    packagesSupportingCustomTabs[0]
                }
                !TextUtils.isEmpty(defaultViewHandlerPackageName)
                        && !hasSpecializedHandlerIntents(context, activityIntent)
                        && packagesSupportingCustomTabs.contains(defaultViewHandlerPackageName) -> {
                    defaultViewHandlerPackageName
                }
                packagesSupportingCustomTabs.contains("com.android.chrome") -> {
                    "com.android.chrome"
                }
                packagesSupportingCustomTabs.contains("com.google.android.apps.chrome") -> {
                    "com.google.android.apps.chrome"
                }
                else -> null
            }
        }

        private fun hasSpecializedHandlerIntents(context: Context, intent: Intent): Boolean {
            try {
                val pm: PackageManager = context.packageManager
                // GET_RESOLVED_FILTER is needed so that each ResolveInfo carries the intent filter
                // inspected below.
                val handlers =
                    pm.queryIntentActivities(
                        intent,
                        PackageManager.GET_RESOLVED_FILTER
                    )
                if (handlers == null || handlers.size == 0) {
                    return false
                }
                for (resolveInfo in handlers) {
                    val filter = resolveInfo.filter ?: continue
                    // Generic browsers are skipped. A handler counts as specialised only if its
                    // filter names both a data authority and a data path, meaning an app
                    // registered for this URL.
                    if (filter.countDataAuthorities() == 0 || filter.countDataPaths() == 0) continue
                    if (resolveInfo.activityInfo == null) continue
                    return true
                }
            } catch (e: RuntimeException) {
            }
            // Reached when no specialised handler is found or the package query throws a
            // RuntimeException.
            return false
        }

        fun  setTextAligment(textView: AppCompatTextView, textAlignment: String){
            // Values other than the four listed leave the current gravity unchanged. "justify"
            // maps to FILL_HORIZONTAL.
            when(textAlignment) {
                "left" -> textView.gravity = Gravity.START
                "right" -> textView.gravity = Gravity.END
                "center" -> textView.gravity = Gravity.CENTER
                "justify" -> textView.gravity = Gravity.FILL_HORIZONTAL
            }
        }

    }
}
