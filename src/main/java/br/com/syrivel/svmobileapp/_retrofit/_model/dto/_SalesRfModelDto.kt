/*
 * Builds the JSON body of a sales order for Gson. Each field is read from _SalesModel and its
 * customer, seller, payment condition and items when the DTO is constructed, then serialized under
 * its upper-case key. Values such as freight, status and specialRelease go out as valueDB strings,
 * and the issue date goes through _Format.FORMAT.DATE_ERP. _SalesRfModel wraps an instance under
 * PEDIDO, and ITENS holds one _SalesItemRfModelDto per sales item.
 */
package br.com.syrivel.svmobileapp._retrofit._model.dto

import br.com.syrivel.svmobileapp._model._SalesModel
import br.com.syrivel.svmobileapp._util._Format

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class _SalesRfModelDto(sales:_SalesModel): Serializable {

    @SerializedName("IDAPP")
    var salesOrder: String            = sales.salesOrder
    @SerializedName("CLIENTE")
    var customerCode: String          = sales.customer.code
    @SerializedName("LOJA")
    val customerStore: String         = sales.customer.store
    @SerializedName("CONDICAO")
    var paymentConditionCode: String  = sales.paymentCondition.code
    @SerializedName("VENDEDOR")
    val sellerUserSyncedId: String    = sales.seller.userSyncedId
    @SerializedName("SETOR")
    val sellerSectorSynced: String    = sales.seller.sectorSynced
    @SerializedName("SETCON")
    val sellerSupervisorSector: String  = sales.seller.supervisorSector
    @SerializedName("TABELA")
    val priceTable: String            = sales.priceTable
    @SerializedName("FRETE")
    val freight: String               = sales.freight.valueDB
    @SerializedName("OBS")
    val observation: String           = sales.observation
    /**
     * Longitude and latitude are always sent as empty strings, because nothing from sales fills
     * them.
     */
    @SerializedName("LONGITUDE")
    val logitude: String              = ""
    @SerializedName("LATITUDE")
    val latitude: String              = ""
    @SerializedName("VSRAPP")
    val versionName: String           = "03.07.27"
    /**
     * Sent as a single space on every order, regardless of the sales data.
     */
    @SerializedName("_DELETE")
    val makeDelete: String            = " "
    @SerializedName("STATUSPV")
    var status: String                = sales.status.valueDB
    @SerializedName("DATA")
    var issueDate: String             = _Format.FORMAT.DATE_ERP(sales.issueDate)
    /**
     * HORA and SN start empty. Because they are var fields, they can be set after construction and
     * before serialization.
     */
    @SerializedName("HORA")
    var issueTime: String             = ""
    @SerializedName("SN")
    var serialNumber: String          = ""
    @SerializedName("CGCPROSPECT")
    var nationalLegalEntityCodeNewRegistration: String = sales.customer.nationalLegalEntityCodeNewRegistration
    @SerializedName("OAUTH")
    var specialRelease: String        = sales.specialRelease.valueDB
    @SerializedName("OBSAUTH")
    var specialReleaseObservation: String = sales.specialReleaseObservation
    @SerializedName("PEDCLI")
    var customerPurchaseOrder: String = sales.customerPurchaseOrder
    /**
     * NAMEEMAIL carries the customer's trade name, the same value that is sent as FANTCLIENT.
     */
    @SerializedName("NAMEEMAIL")
    var nameEmail: String = sales.customer.tradeName
    @SerializedName("SENDMAIL")
    var email: String = sales.customer.invoiceEmail
    @SerializedName("CGCCLIENT")
    val customerNationalLegalEntityCode: String = sales.customer.nationalLegalEntityCode
    @SerializedName("FANTCLIENT")
    var tradeName: String = sales.customer.tradeName

    /**
     * Keeps the order of sales.items, and an empty item list serializes as an empty ITENS array.
     */
    @SerializedName("ITENS")
    val items         : List<_SalesItemRfModelDto> = sales.items.map{
        _SalesItemRfModelDto(it)
    }
}
