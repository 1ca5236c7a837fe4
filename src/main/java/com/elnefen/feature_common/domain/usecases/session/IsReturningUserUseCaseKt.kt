package com.elnefen.feature_common.domain.usecases.session
