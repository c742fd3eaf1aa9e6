// Stand-in for the Firebase In-App Messaging SDK's message model: only what this library reads.
package com.google.firebase.inappmessaging.model

/**
 * Cut-down message model; unlike the SDK's abstract InAppMessage, this one can be constructed
 * directly.
 */
class Action(val actionUrl: String)

class CampaignMetadata(val campaignId: String, val campaignName: String)

enum class MessageType { CARD, BANNER, MODAL, IMAGE_ONLY }

open class InAppMessage(val campaignMetadata: CampaignMetadata?, val messageType: MessageType?)

class CardMessage(campaignMetadata: CampaignMetadata?, val primaryAction: Action?) :
  InAppMessage(campaignMetadata, MessageType.CARD)

class BannerMessage(campaignMetadata: CampaignMetadata?, val action: Action?) :
  InAppMessage(campaignMetadata, MessageType.BANNER)

class ModalMessage(campaignMetadata: CampaignMetadata?, val action: Action?) :
  InAppMessage(campaignMetadata, MessageType.MODAL)

class ImageOnlyMessage(campaignMetadata: CampaignMetadata?, val action: Action?) :
  InAppMessage(campaignMetadata, MessageType.IMAGE_ONLY)
