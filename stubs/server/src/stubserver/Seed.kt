package stubserver

import java.io.File
import java.time.LocalDateTime

/*
 * The shape of stubs/server/seed.json: the shop's fixed data. Names here are the seed's own, not
 * the app's; each area's handlers turn them into the app's JSON. Every property has a default, so
 * Gson builds these through the no-argument constructor and a key missing from the seed keeps
 * its default.
 */

class Seed(
    val shop: ShopSeed = ShopSeed(),
    val config: ConfigSeed = ConfigSeed(),
    val genders: List<GenderSeed> = emptyList(),
    val categories: List<CategorySeed> = emptyList(),
    val brands: List<BrandSeed> = emptyList(),
    val colors: List<ColorSeed> = emptyList(),
    val products: List<ProductSeed> = emptyList(),
    val cities: List<CitySeed> = emptyList(),
    val stores: List<StoreSeed> = emptyList(),
    val streets: List<StreetSeed> = emptyList(),
    val warehouses: List<WarehouseSeed> = emptyList(),
    val deliveryMethods: List<DeliveryMethodSeed> = emptyList(),
    val paymentMethods: List<PaymentMethodSeed> = emptyList(),
    val pages: List<PageSeed> = emptyList(),
    val banners: List<BannerSeed> = emptyList(),
) {
    companion object {
        const val PROPERTY = "stubserver.seed"

        /** The side seed [name] beside the seed file, read as [type]; null when there is none. */
        fun <T> beside(name: String, type: Class<T>): T? =
            File(locate().parentFile, name).takeIf { it.isFile }?.reader(Charsets.UTF_8)?.use { Json.seedGson.fromJson(it, type) }

        /**
         * The seed file: the system property stubserver.seed if set, else stubs/server/seed.json
         * under the project's base directory (Maven's basedir property, or the first directory
         * upwards from the working directory that holds stubs/server/seed.json).
         */
        fun locate(): File {
            System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() }?.let { return File(it) }
            val rel = "stubs/server/seed.json"
            System.getProperty("basedir")?.let { File(it, rel) }?.takeIf { it.isFile }?.let { return it }
            var dir: File? = File(System.getProperty("user.dir")).absoluteFile
            while (dir != null) {
                val f = File(dir, rel)
                if (f.isFile) return f
                dir = dir.parentFile
            }
            throw IllegalStateException("seed not found: set -D$PROPERTY=<path to seed.json> or run from the project directory")
        }

        fun load(file: File = locate()): Seed =
            file.reader(Charsets.UTF_8).use { Json.seedGson.fromJson(it, Seed::class.java) }
                ?: throw IllegalStateException("empty seed: $file")
    }
}

/** The shop's web site: its links are what the route calls resolve. */
class ShopSeed(
    val name: String = "MD Fashion",
    val webBase: String = "https://shop.example",
    val webHosts: List<String> = listOf("shop.example", "www.shop.example"),
)

class ConfigSeed(
    val maxQuantity: Int = 7,
    val maxQuantityErrorMessage: Text? = null,
    val customCartInfoMessage: Text? = null,
    val customCartInfoNoAuthMessage: Text? = null,
    val supportPhoneNumbers: List<String> = emptyList(),
    val reservationInfoText: Text? = null,
    /** How long an SMS or call code stays valid, and how many wrong tries it survives. */
    val codeTtlSeconds: Int = 600,
    val codeAttempts: Int = 5,
)

/** A top menu item. [attributeIds] are the values of products' gender attribute it covers. */
class GenderSeed(
    val id: String = "",
    val name: Text = emptyMap(),
    val attributeIds: List<Int> = emptyList(),
    val looks: Boolean = false,
)

/** A node of the category tree; [genders] are the menu ids it is shown under. */
class CategorySeed(
    val id: Int = 0,
    val parent: Int? = null,
    val slug: String = "",
    val name: Text = emptyMap(),
    val genders: List<String> = emptyList(),
)

class BrandSeed(
    val id: Int = 0,
    val slug: String = "",
    val name: String = "",
    /** premium, middle or mass */
    val segment: String = "",
    val country: Text? = null,
    val top: Boolean = false,
    val popular: Boolean = false,
)

class ColorSeed(
    val id: Int = 0,
    val name: Text = emptyMap(),
    val hex: String = "#808080",
)

/**
 * A product in one colour. Products of the same [model] are its other colours. [gender] is the
 * gender attribute value (see GenderSeed.attributeIds); [price] is what it sells for now and
 * [oldPrice], when set, the price before the discount. Its pictures are /img/p<id>-<n>.png for n
 * in 1..[images].
 */
class ProductSeed(
    val id: Int = 0,
    val model: String = "",
    val slug: String = "",
    val article: String = "",
    val vendorId: String = "",
    val name: Text = emptyMap(),
    val brand: Int = 0,
    val category: Int = 0,
    val gender: Int = 0,
    val color: Int = 0,
    val price: Int = 0,
    val oldPrice: Int? = null,
    val isNew: Boolean = false,
    val isHit: Boolean = false,
    val onlineOnly: Boolean = false,
    val offlineOnly: Boolean = false,
    val popularity: Int = 0,
    val added: String = "",
    val images: Int = 1,
    val description: Text? = null,
    val composition: Text? = null,
    val skus: List<SkuSeed> = emptyList(),
)

/** One size of a product: units for sale online (they may run out), and units in each store (by store id). */
class SkuSeed(
    val id: Int = 0,
    val size: String = "",
    @Volatile var online: Int = 0,
    val stores: Map<String, Int> = emptyMap(),
)

class CitySeed(
    val id: Int = 0,
    val ref: String = "",
    val name: Text = emptyMap(),
    val type: Text? = null,
    val region: Text? = null,
    val district: Text? = null,
)

class StoreSeed(
    val id: Int = 0,
    val city: Int = 0,
    val title: Text = emptyMap(),
    val mall: Text? = null,
    val address: Text = emptyMap(),
    val phone: String = "",
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    val schedule: Text? = null,
    val canReserve: Boolean = true,
    val brands: List<Int> = emptyList(),
)

/** A street of a city, by the city's ref. */
class StreetSeed(
    val ref: String = "",
    val city: String = "",
    val type: Text? = null,
    val name: Text = emptyMap(),
)

/** A post office (kind "branch") or parcel locker ("postomat") in a city, by the city's ref. */
class WarehouseSeed(
    val ref: String = "",
    val city: String = "",
    val number: Int = 0,
    val kind: String = "branch",
    val address: Text = emptyMap(),
)

/**
 * A delivery method. [type] is store, post, post_courier or courier; [cities] limits it to those
 * city ids (empty: everywhere); the delivery is free from [freeFrom] upwards when set.
 */
class DeliveryMethodSeed(
    val id: String = "",
    val type: String = "",
    val title: Text = emptyMap(),
    val cost: Int = 0,
    val freeFrom: Int? = null,
    val needPayment: Boolean = false,
    val hasIndex: Boolean = false,
    val info: List<Text> = emptyList(),
    val cities: List<Int> = emptyList(),
)

class PaymentMethodSeed(
    val id: Int = 0,
    val label: Text = emptyMap(),
    val promoLabel: Text? = null,
    /** delivery method ids it can be used with */
    val deliveries: List<String> = emptyList(),
)

class PageSeed(
    val slug: String = "",
    val type: String = "",
    val headline: Text = emptyMap(),
    val body: Text = emptyMap(),
    val blocks: List<BlockSeed> = emptyList(),
)

class BlockSeed(
    val type: String = "",
    val headline: Text = emptyMap(),
    val body: Text = emptyMap(),
)

/**
 * A banner in the place [key] (welcome, main_woman, ...). It is shown between [from] and [to]
 * (ISO local date-times, either may be absent); its picture is /img/[image].png in [color].
 */
class BannerSeed(
    val id: Int = 0,
    val key: String = "",
    val title: Text = emptyMap(),
    val image: String = "",
    val color: String = "#808080",
    val routeType: String = "",
    val route: String = "",
    val from: String? = null,
    val to: String? = null,
    val duration: Int = 0,
) {
    fun activeAt(now: LocalDateTime): Boolean =
        (from == null || !now.isBefore(LocalDateTime.parse(from))) && (to == null || now.isBefore(LocalDateTime.parse(to)))
}
