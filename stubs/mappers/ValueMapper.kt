// Stand-in for the in-app messaging SDK's lambda that maps a passed check to the campaign.
package mappers

class ValueMapper(private val response: fetch.CampaignResponse, kind: Int) : reactive.Mapper {
    override fun apply(o: Any?) = operators.JustValue(response)
}
