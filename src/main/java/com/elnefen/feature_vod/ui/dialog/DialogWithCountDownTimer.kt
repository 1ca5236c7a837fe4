package com.elnefen.feature_vod.ui.dialog
