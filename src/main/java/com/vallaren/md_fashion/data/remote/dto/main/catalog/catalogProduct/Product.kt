package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

/**
 * An item of CatalogListOfProductResponse.products. No caller reads its fields yet, so none are
 * mapped and Gson ignores the item's keys.
 */
class Product
