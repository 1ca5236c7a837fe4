package com.elnefen.feature_common.domain.model
