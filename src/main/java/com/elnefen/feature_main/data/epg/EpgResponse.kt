package com.elnefen.feature_main.data.epg
