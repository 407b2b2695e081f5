package stubserver

/**
 * The seed with its lookups, checked once at start: ids are unique and every reference points at
 * something in the seed, so handlers can look things up with `!!`-free `getValue`.
 */
class Shop(val seed: Seed) {
    val genders: List<GenderSeed> = seed.genders
    val gendersById: Map<String, GenderSeed> = unique(seed.genders, "gender") { it.id }
    val categoriesById: Map<Int, CategorySeed> = unique(seed.categories, "category") { it.id }
    val categoriesBySlug: Map<String, CategorySeed> = unique(seed.categories, "category slug") { it.slug }
    val brandsById: Map<Int, BrandSeed> = unique(seed.brands, "brand") { it.id }
    val brandsBySlug: Map<String, BrandSeed> = unique(seed.brands, "brand slug") { it.slug }
    val colorsById: Map<Int, ColorSeed> = unique(seed.colors, "colour") { it.id }
    val productsById: Map<Int, ProductSeed> = unique(seed.products, "product") { it.id }
    val productsBySlug: Map<String, ProductSeed> = unique(seed.products, "product slug") { it.slug }
    val citiesById: Map<Int, CitySeed> = unique(seed.cities, "city") { it.id }
    val citiesByRef: Map<String, CitySeed> = unique(seed.cities, "city ref") { it.ref }
    val storesById: Map<Int, StoreSeed> = unique(seed.stores, "store") { it.id }

    class SkuRef(val product: ProductSeed, val sku: SkuSeed)

    val skusById: Map<Int, SkuRef> =
        unique(seed.products.flatMap { p -> p.skus.map { SkuRef(p, it) } }, "sku") { it.sku.id }

    /** Picture name (without .png) -> colour, for the pictures the seed names. */
    val imageColors: Map<String, String>

    init {
        unique(seed.deliveryMethods, "delivery method") { it.id }
        unique(seed.paymentMethods, "payment method") { it.id }
        unique(seed.pages, "page") { it.slug }
        unique(seed.banners, "banner") { it.id }
        for (c in seed.categories) {
            check(c.parent == null || c.parent in categoriesById) { "category ${c.id}: no parent ${c.parent}" }
            c.genders.forEach { check(it in gendersById) { "category ${c.id}: no gender $it" } }
        }
        for (p in seed.products) {
            check(p.brand in brandsById) { "product ${p.id}: no brand ${p.brand}" }
            check(p.category in categoriesById) { "product ${p.id}: no category ${p.category}" }
            check(p.color in colorsById) { "product ${p.id}: no colour ${p.color}" }
            check(genderOfAttribute(p.gender) != null) { "product ${p.id}: no gender with attribute ${p.gender}" }
            p.skus.forEach { s -> s.stores.keys.forEach { check(it.toInt() in storesById) { "sku ${s.id}: no store $it" } } }
        }
        seed.stores.forEach { s ->
            check(s.city in citiesById) { "store ${s.id}: no city ${s.city}" }
            s.brands.forEach { check(it in brandsById) { "store ${s.id}: no brand $it" } }
        }
        seed.streets.forEach { check(it.city in citiesByRef) { "street ${it.ref}: no city ${it.city}" } }
        seed.warehouses.forEach { check(it.city in citiesByRef) { "warehouse ${it.ref}: no city ${it.city}" } }
        seed.deliveryMethods.forEach { d -> d.cities.forEach { check(it in citiesById) { "delivery ${d.id}: no city $it" } } }
        val deliveryIds = seed.deliveryMethods.map { it.id }.toSet()
        seed.paymentMethods.forEach { p -> p.deliveries.forEach { check(it in deliveryIds) { "payment ${p.id}: no delivery $it" } } }

        val colors = LinkedHashMap<String, String>()
        for (p in seed.products) {
            val hex = colorsById.getValue(p.color).hex
            for (n in 1..p.images) colors[productImage(p, n)] = if (n == 1) hex else Png.shade(hex, n - 1)
        }
        for (b in seed.banners) colors[b.image] = b.color
        imageColors = colors
    }

    fun genderOfAttribute(attribute: Int): GenderSeed? = genders.firstOrNull { attribute in it.attributeIds }

    fun parentOf(c: CategorySeed): CategorySeed? = c.parent?.let { categoriesById[it] }

    /** The category and its ancestors, root first. */
    fun lineage(c: CategorySeed): List<CategorySeed> = generateSequence(c) { parentOf(it) }.toList().reversed()

    fun children(parent: Int?): List<CategorySeed> = seed.categories.filter { it.parent == parent }

    /** The category and everything below it. */
    fun subtreeIds(c: CategorySeed): Set<Int> = setOf(c.id) + children(c.id).flatMap { subtreeIds(it) }

    fun productImage(p: ProductSeed, n: Int) = "p${p.id}-$n"

    /** Products for sale in a gender menu (by its attribute values). */
    fun productsOfGender(g: GenderSeed): List<ProductSeed> = seed.products.filter { it.gender in g.attributeIds }

    private fun <T, K> unique(items: List<T>, what: String, key: (T) -> K): Map<K, T> {
        val m = LinkedHashMap<K, T>()
        for (i in items) check(m.put(key(i), i) == null) { "seed: $what ${key(i)} appears twice" }
        return m
    }
}
