package com.elnefen.magnumapi.network.model.content

/**
 * The parsed webview object from the CMS: a page shown from its url.
 */
class WebviewContent : Content()
