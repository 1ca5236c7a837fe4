/*
 * Turns a JSON content object into the matching Content subclass by reading its "type" string and
 * parsing the whole element again with AppGson.CUSTOM as that concrete class. Because the adapter
 * is registered for Content itself, the concrete-class reads do not come back into this
 * deserializer, while nested Content fields inside them do. A missing type, "footer_ad" and
 * unknown types all yield null.
 */
package com.elnefen.magnumapi.network.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.elnefen.android.hub.LOG_TAG
import com.elnefen.magnumapi.network.model.content.Article
import com.elnefen.magnumapi.network.model.content.Author
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.content.Gallery
import com.elnefen.magnumapi.network.model.content.Graf
import com.elnefen.magnumapi.network.model.content.HtmlContent
import com.elnefen.magnumapi.network.model.content.Image
import com.elnefen.magnumapi.network.model.content.Link
import com.elnefen.magnumapi.network.model.content.Listicle
import com.elnefen.magnumapi.network.model.content.LiveVideo
import com.elnefen.magnumapi.network.model.content.Mrec
import com.elnefen.magnumapi.network.model.content.ProductGallery
import com.elnefen.magnumapi.network.model.content.Related
import com.elnefen.magnumapi.network.model.content.Video
import com.elnefen.magnumapi.network.model.content.WebviewContent
import com.elnefen.magnumapi.network.model.type.ContentType
import com.elnefen.magnumapi.network.model.type.unformattedName
import java.lang.reflect.Type

@Suppress("MemberVisibilityCanBePrivate")
class ContentDeserializer : JsonDeserializer<Content> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Content? {
        if (json == null) return null
        // Expects a JSON object, and any other element kind makes this cast throw. A missing
        // "type" key gives null rather than an exception.
        val t = (json as JsonObject)["type"]?.asString ?: return null

        return when (t) {
            "article" -> AppGson.CUSTOM.fromJson(json, Article::class.java)
            "listicle" -> AppGson.CUSTOM.fromJson(json, Listicle::class.java)
            "livevideo" -> AppGson.CUSTOM.fromJson(json, LiveVideo::class.java)
            "video" -> AppGson.CUSTOM.fromJson(json, Video::class.java)
            "image" -> AppGson.CUSTOM.fromJson(json, Image::class.java)
            "gallery" -> AppGson.CUSTOM.fromJson(json, Gallery::class.java)
            "author" -> AppGson.CUSTOM.fromJson(json, Author::class.java)
            "html" -> AppGson.CUSTOM.fromJson(json, HtmlContent::class.java)
            "webview" -> AppGson.CUSTOM.fromJson(json, WebviewContent::class.java)
            "graf" -> AppGson.CUSTOM.fromJson(json, Graf::class.java)
            "mrec" -> AppGson.CUSTOM.fromJson(json, Mrec::class.java)
            "related" -> AppGson.CUSTOM.fromJson(json, Related::class.java)
            "footer_ad" -> null
            "link" -> AppGson.CUSTOM.fromJson(json, Link::class.java)
            // Product galleries are matched through the enum's unformatted name and go through a
            // helper that also stamps the type.
            ContentType.product_gallery.unformattedName -> getProductGalleryContent(json)
            else -> {
                // The warning goes to standard output prefixed with LOG_TAG, and this element
                // comes back as null instead of failing the parse.
                println(LOG_TAG + " W: " + "Unrecognized ContentType: $t")
                null
            }
        }
    }

    /**
     * Sets type to ContentType.product_gallery after parsing, so the object carries the enum value
     * whatever the JSON type field held. A null parse result stays null.
     */
    private fun getProductGalleryContent(json: JsonElement): ProductGallery? =
            (AppGson.CUSTOM.fromJson(json, ProductGallery::class.java))?.also { it.type = ContentType.product_gallery }
}
