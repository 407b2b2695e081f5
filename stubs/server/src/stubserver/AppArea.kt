package stubserver

import java.time.LocalDateTime
import java.time.ZoneId

/**
 * What the app asks for when it starts: its settings, the top menu, banners.
 *
 * GET v1/config          -> AppConfigResponse: basket limit and texts from the seed's config (in
 *                           the request's language), support phones, reservation text, and
 *                           delivery.url = this server's <base>delivery (the host the delivery
 *                           look-ups go to)
 * GET v1/menu/main       -> [MenuResponse]: the seed's genders ("Name" is capitalised in the DTO)
 * GET v1/banners/welcome -> [WellcomBannerResponse]: the "welcome" banners shown now
 * GET v1/banners/{key}   -> [BannersMainResponse]: the banners of that place shown now
 *                           (main_woman, main_man, ...); an unknown place has none
 */
object AppArea : Area {
    /** Banner times in the seed are the shop's local time. */
    val SHOP_ZONE: ZoneId = ZoneId.of("Europe/Kiev")

    override fun register(router: Router, ctx: ServerContext) {
        router.get("v1/config") { req ->
            val c = ctx.config
            val lang = req.lang
            Response.json(obj(
                "cart" to obj(
                    "max_quantity" to c.maxQuantity,
                    "max_quantity_error_message" to c.maxQuantityErrorMessage.of(lang).replace("{max}", c.maxQuantity.toString()),
                    "customCartInfoMessage" to c.customCartInfoMessage.of(lang),
                    "customCartInfoNoAuthMessage" to c.customCartInfoNoAuthMessage.of(lang),
                ),
                "supportPhoneNumbers" to c.supportPhoneNumbers,
                "reservationInfo" to obj("reservationInfoText" to c.reservationInfoText.of(lang)),
                "delivery" to obj("url" to "${ctx.baseUrl}delivery"),
            ))
        }

        router.get("v1/menu/main") { req ->
            Response.json(ctx.shop.genders.map { g ->
                obj(
                    "id" to g.id,
                    "Name" to g.name.of(req.lang),
                    "attributeIdsList" to g.attributeIds,
                    "isAvailableForLooks" to g.looks,
                )
            })
        }

        router.get("v1/banners/welcome") { _ ->
            Response.json(banners(ctx, "welcome").map { b ->
                obj(
                    "key" to bannerKey(b),
                    "imageUrl" to ctx.image(b.image),
                    "routeType" to b.routeType,
                    "route" to b.route,
                )
            })
        }

        router.get("v1/banners/{key}") { req ->
            Response.json(banners(ctx, req.param("key")).map { b ->
                obj(
                    "key" to bannerKey(b),
                    "title" to b.title.of(req.lang),
                    "imageUrl" to ctx.image(b.image),
                    "videoUrl" to "",
                    "routeType" to b.routeType,
                    "route" to b.route,
                    "duration" to b.duration,
                )
            })
        }
    }

    private fun bannerKey(b: BannerSeed) = "${b.key}-${b.id}"

    /** The banners of [key] shown now, in seed order. */
    fun banners(ctx: ServerContext, key: String): List<BannerSeed> {
        val now = LocalDateTime.ofInstant(ctx.state.now(), SHOP_ZONE)
        return ctx.shop.seed.banners.filter { it.key == key && it.activeAt(now) }
    }
}
