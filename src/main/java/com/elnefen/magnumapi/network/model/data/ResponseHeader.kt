package com.elnefen.magnumapi.network.model.data

import java.io.Serializable

/**
 * The "head" part of a cloud function's answer.
 */
class ResponseHeader : Serializable
