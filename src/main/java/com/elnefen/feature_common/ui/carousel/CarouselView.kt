/*
 * Hosts a ViewPager2 carousel that merges news and promo pages with live alert pages into one
 * CarouselItem and pages through them automatically. attachListener must run first to create the
 * adapter, and addNonAlerts then supplies the first content; addAlerts and cleanupAlerts read
 * carouselContent, so calling them earlier fails on the uninitialized lateinit. Each full render
 * replaces the timer and re-registers the page callback.
 */
package com.elnefen.feature_common.ui.carousel

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.feature_common.ResourceIds
import com.elnefen.feature_common.databinding.ContentCarouselItemBinding
import com.elnefen.feature_common.domain.liveAlert.LiveAlertInfo
import com.elnefen.feature_common.domain.playlists.CarouselItem
import com.elnefen.feature_common.domain.playlists.getContent
import com.elnefen.feature_common.ui.playlists.contentBeltList.OnCarouselItemClicked
import java.util.Timer
import java.util.TimerTask
import org.koin.core.component.KoinComponent
import timber.log.Timber

/**
 * Milliseconds before the first automatic page change and between later ones, used as both the
 * delay and the period of the timer.
 */
const val DEFAULT_AUTO_SCROLL_DURATION = 10_000L

class CarouselView : ConstraintLayout, KoinComponent {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private val rootView = View.inflate(context, ResourceIds.layout.content_carousel_item, this)
    private lateinit var carouselContent: CarouselItem
    private lateinit var carouselAdapter: CarouselPageAdapter
    private var scrollState = ViewPager2.SCROLL_STATE_IDLE
    private var currentPosition = 0
    private val binding = ContentCarouselItemBinding.bind(rootView)
    private var autoScrollTask: TimerTask? = null
    private var autoScrollTimer: Timer? = null
    private val alertsMapper: AddCarouselAlerts = AddCarouselAlerts()
    /**
     * Written by the timer thread and the page callback; once false, the task keeps firing but
     * changes no page until the next full render resets it.
     */
    private var autoScrollEnabled: Boolean = true

    private fun renderContent(render: Boolean) {
        val items = carouselContent.getContent()
        binding.root.isVisible = items.isNotEmpty()
        binding.dotsIndicator.isVisible = items.size > 1

        carouselAdapter.content = carouselContent
        carouselAdapter.notifyDataSetChanged()
        if (render) {
            // A cancelled Timer cannot be scheduled again, so the old one is stopped and a new one
            // is made below; unregistering in stopAutoScroll keeps the callback from being
            // registered twice.
            stopAutoScroll()
            with(binding.carouselPager) {
                currentPosition = 0
                autoScrollEnabled = true
                // Handler() binds to the calling thread's looper, so scrollAction runs there
                // instead of on the timer thread.
                val handler = Handler()
                val scrollAction = Runnable { currentItem = currentPosition++ }
                binding.dotsIndicator.setViewPager2(this)
                registerOnPageChangeCallback(pageChangeCallback)
                autoScrollTimer = Timer()
                autoScrollTask = object : TimerTask() {
                    override fun run() {
                        // Auto-scroll stops after the last page has been reached
                        if (autoScrollEnabled) {
                            handler.post(scrollAction)
                            // Compares the next index with the last one: with three pages the task
                            // keeps posting while currentPosition is 0 or 1 and disables itself
                            // once it reaches 2.
                            autoScrollEnabled = currentPosition < carouselContent.getContent().size - 1
                        }
                    }
                }
                autoScrollTimer?.schedule(autoScrollTask, DEFAULT_AUTO_SCROLL_DURATION, DEFAULT_AUTO_SCROLL_DURATION)
            }
        }
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Points one past the selected page, whether the user or the timer made the change, so
            // the next tick moves on from there.
            currentPosition = position + 1
        }

        override fun onPageScrollStateChanged(state: Int) {
            // A drag followed by settling means the user scrolled by hand
            if (scrollState == ViewPager2.SCROLL_STATE_DRAGGING
                && state == ViewPager2.SCROLL_STATE_SETTLING
            ) {
                Timber.tag(LOG_TAG).d("alert user scroll")
                autoScrollEnabled = false
            }
            scrollState = state
        }
    }

    fun addAlerts(alerts: List<LiveAlertInfo>) {
        cleanupAlerts()
        val alertsPart = alertsMapper.execute(alerts = alerts)
        carouselContent = carouselContent.copy(
            imageAlerts = alertsPart.imageAlerts,
            alertsPage = alertsPart.alertsPage
        )
        renderContent(true)
    }

    fun addNonAlerts(nonAlerts: CarouselItem?) {
        with(nonAlerts ?: return) {
            val isFirstInitialization: Boolean
            // The first call takes the whole item, alerts included, and starts auto-scroll; later
            // calls swap in only the news and promo pages, keep the current alerts and re-render
            // without resetting the timer or position.
            if (::carouselContent.isInitialized) {
                carouselContent = carouselContent.copy(
                    newsPage = this.newsPage,
                    promosPage = this.promosPage
                )
                isFirstInitialization = false
            } else {
                carouselContent = nonAlerts
                isFirstInitialization = true
            }
            renderContent(isFirstInitialization)
        }
    }

    fun attachListener(listener: OnCarouselItemClicked) {
        carouselAdapter = CarouselPageAdapter(listener)
        binding.carouselPager.adapter = carouselAdapter
    }

    fun cleanupAlerts() {
        carouselContent = carouselContent.copy(imageAlerts = emptyList(), alertsPage = null)
        renderContent(false)
    }

    fun stopAutoScroll() {
        autoScrollTask?.cancel()
        autoScrollTimer?.cancel()
        autoScrollTimer?.purge()
        binding.carouselPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }
}
