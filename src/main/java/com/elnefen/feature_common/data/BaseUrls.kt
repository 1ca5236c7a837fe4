/*
 * Holds the base and path URL constants for the remote services, with separate production, stage,
 * QA, dev or feature hosts where a service offers them.
 */
package com.elnefen.feature_common.data

const val IPMAN_BASE_URL = "https://functions.example/"
/**
 * These two paths have no host; each gives a full URL only when joined after IPMAN_BASE_URL, which
 * already ends in a slash.
 */
const val IPMAN_DEV_PATH_URL = "dev-1-ipman/"
const val IPMAN_PROD_PATH_URL = "prod-1-ipman/"
const val IP_DISCOVERY_URL = "https://ip-discovery.example/"
const val CCPA_BASE_URL =
    "https://functions.example/prod-1-onetrust-proxy/getdp/"
const val CONVIVA_OPT_OUT_PROD_URL = "https://conviva-opt-out.apps.example"
const val CONVIVA_OPT_OUT_FEATURE_URL = "https://conviva-opt-out.feature.apps.example"
/**
 * The alert URLs end in a slash, which Retrofit requires for a base URL whose path has segments.
 */
const val LIVE_ALERT_BAR_PROD_URL = "https://alert-service.alerts.example/api/alerts/"
const val LIVE_ALERT_BAR_STAGE_URL = "https://alert-service.stage.alerts.example/api/alerts/"
const val LIVE_ALERT_BAR_QA_URL = "https://alert-service.qa.alerts.example/api/alerts/"
const val DUMMY_API_URL = "https://www.google.com"
