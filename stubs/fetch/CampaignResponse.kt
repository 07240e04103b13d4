// Stand-in for the in-app messaging SDK's fetched campaign.
package fetch

class CampaignResponse(val isTestCampaign: Boolean)
