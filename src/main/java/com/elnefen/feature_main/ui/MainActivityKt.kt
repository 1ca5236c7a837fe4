package com.elnefen.feature_main.ui
