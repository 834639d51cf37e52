package com.drameto.manhua_kt.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.BitmapFactory
import android.util.Base64
import android.widget.SeekBar
import android.widget.TextView
import com.drameto.manhua.R
import com.drameto.manhua.views.SlideImageView
import com.drameto.manhua_kt.bean.SlideCaptchaBean

/**
 * The slide captcha: the picture with the piece (base64 PNGs of the captcha), a bar that moves the
 * piece, and a button that submits the piece's offset (in picture pixels) for the phone.
 */
class SlideImageDialog(activity: Activity, private val listener: DialogListener) : Dialog(activity) {

    interface DialogListener {
        fun onSubmit(phone: String, captcha: String, code: Int)
    }

    private var phone = ""
    private var captcha = ""
    private var offset = 0

    init {
        setContentView(R.layout.dialog_slide_image)
        val image = findViewById<SlideImageView>(R.id.slide_image)
        findViewById<SeekBar>(R.id.slide_bar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                offset = image.setMove(progress.toDouble() / bar.max)
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
        findViewById<TextView>(R.id.slide_submit).setOnClickListener {
            listener.onSubmit(phone, captcha, offset)
        }
    }

    fun show(phone: String, data: SlideCaptchaBean.SlideCaptcha) {
        this.phone = phone
        captcha = data.captcha
        offset = 0
        val image = findViewById<SlideImageView>(R.id.slide_image)
        image.setBigBitmap(decode(data.img))
        image.setSmallBitmap(decode(data.subImg))
        image.setY(data.y)
        image.setReDraw()
        findViewById<SeekBar>(R.id.slide_bar).progress = 0
        show()
    }

    private fun decode(base64: String) = Base64.decode(base64, Base64.DEFAULT).let { BitmapFactory.decodeByteArray(it, 0, it.size) }
}
