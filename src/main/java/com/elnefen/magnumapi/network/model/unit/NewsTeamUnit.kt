/*
 * News team unit with a title and a nullable team list; type stays null by default.
 */
package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.content.support.AuthorStub

data class NewsTeamUnit(
  val title: String,
  val team: List<AuthorStub>?
) : FeedUnit()
