/*
 * Holds the app's fixed values in nested objects that keep no state: permission sets to request,
 * default settings, string keys for passing arguments, parameter names, request and result codes,
 * and image identifiers. Each PERMISSIONS function builds a new array on every call, so a caller
 * can change the array it gets without affecting other callers. Several filter keys are defined
 * twice, once in ARGUMENTS and once in RESULT, with identical strings.
 */
package br.com.syrivel.svmobileapp._util

import android.Manifest

object _Constants {
    object PERMISSIONS {
        /**
         * Asks for the camera only, without the two storage permissions that images() adds.
         */
        fun images_GE_Tiramisu(): Array<String> =
            arrayOf(Manifest.permission.CAMERA)

        fun images(): Array<String> =
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )

        /**
         * Storage read and write only, with no camera permission.
         */
        fun backup(): Array<String> =
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )

    }

    object VALUES_DEFAULT {
        const val DAYS_FOR_BLOCK_FOR_SANITARY_LICENSE_DUE: Int = 30
        const val SHOW_SEARCH_FIELD_CLODED: Boolean = true
        const val SHOW_SEARCH_FIELD_OPEN: Boolean = false
    }

    object ARGUMENTS {
        const val IMAGES_SLIDE = "imagesSlide"
        const val IMAGE_SLIDE = "image"
        const val IMAGE_SLIDE_LEGEND = "legend"
        const val CUSTOMER_CODE = "customerCode"
        const val CUSTOMER_TRADE_NAME = "customerTradeName"
        const val CUSTOMER_RESUME = "customerResume"
        const val CUSTOMER_STORE = "customerStore"
        const val CUSTOMER_ONCLICK_DEFAULT = "customerOnClickDefault"
        const val CUSTOMER_NATIONAL_LEGAL_ENTITY_CODE_NEW_REGISTRATION = "nationalLegalEntityCodeNewRegistration"
        const val PRODUCT_CODE = "productCode"
        const val SALES_CLEAN_NEGOTIATION = "salesCleanNegotiation"
        const val PAYMENT_MODEL = "paymentModel"
        const val IS_NEW_SALES = "isNewSales"
        const val SALES_ID = "salesId"
        const val PAYMENT_IS_FINANCIAL_INCREASE = "isFinancialIncrease"
        const val RECYCLER_POSITION = "recyclerPosition"
        const val IMAGES_SLIDE_POLITICS_CACHE = "politicsCacheImages"
        const val IMAGE_SLIDE_POLITIC_CACHE = "politicCacheImage"
        const val ALL = "Todos"
        const val I_FILTER_INIT_SHOW_FOR = "_initShowFor"
        const val I_FILTER_INIT_ORDER = "_initOrder"
        const val I_FILTER_INIT_FILTER_FOR = "_initFilterFor"
        const val I_FILTER_INIT_SELLER_SHOW_FOR = "_initSellerShowFor"
        const val I_FILTER_INIT_ORDER_FOR = "_initOrderFor"
        /**
         * This key and the four below hold the same strings as their namesakes in RESULT, so
         * changing one set without the other makes them differ. The five _init* keys above are
         * distinct strings from these five.
         */
        const val I_FILTER_FILTER_FOR = "_iFilterFor"
        const val I_FILTER_SELLER_SHOW_FOR = "_iFilterSellerShow"
        const val I_FILTER_SHOW_FOR = "_iShowFor"
        const val I_FILTER_ORDER = "_iOrder"
        const val I_FILTER_ORDER_FOR = "_iOrderFor"
    }

    object PARAMETERS {
        const val URL_IMAGE = "APP_URLIMG"
        const val CACHE_IMAGE = "APP_CACHE"
        const val NEW_REGISTRATION_CUSTOMER = "APP_NEWCAD"
    }

    object RESULT {
        /**
         * -1 and 0 are the same numbers as Android's Activity.RESULT_OK and
         * Activity.RESULT_CANCELED, so they compare equal to result codes the platform returns.
         */
        const val RESULT_OK = -1
        const val RESULT_CANCEL = 0
        const val SALES_ACTIVITY = 1001

        /**
         * Codes 101 to 112 (there is no 107) must stay distinct from each other and from
         * SALES_ACTIVITY and REQUEST_PERMISSIONS_PROSPECTS, or results could not be told apart.
         */
        const val FILTER_HEADER = 101
        const val FILTER_EXPANDABLE = 102
        const val PRODUCT_LIST = 103
        const val PRODUCT_EDIT = 104
        const val PROMOTIONS_SELECTED = 105
        const val PROSPECT_SELECTED = 106
        const val SALES_LIST_SELECTED = 108
        const val CUSTOMER_SELECTED = 109
        const val CUSTOMER_ONCLICK_EDIT_CUSTOMER = 110
        const val CUSTOMER_ONCLICK_FINANCIAL = 111
        const val PAYMENT_SELECTED = 112

        const val REQUEST_PERMISSIONS_PROSPECTS = 5001

        const val I_FILTER_SHOW_FOR = "_iShowFor"
        const val I_FILTER_ORDER = "_iOrder"
        const val I_FILTER_ORDER_FOR = "_iOrderFor"
        const val I_FILTER_FILTER_FOR = "_iFilterFor"
        const val I_FILTER_SELLER_SHOW_FOR = "_iFilterSellerShow"
    }

    object IMAGE {
        const val IMG_MENU = "/img_menu_"
        const val SATITARY_LICENCE =  2001
        const val STORE_FACADE = 2000
        const val DIR_DEFAULT = "/images"
    }
}
