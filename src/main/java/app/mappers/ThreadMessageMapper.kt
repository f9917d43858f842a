/*
 * Turns thread DTOs into domain models. Attachments are built apart from the article, so a caller
 * can make them with toAttachmentList and then pass that list into toThreadMessage.
 */
package app.mappers

import app.brands.ArticleResponseDto
import app.brands.AttachmentDto
import app.brands.ThreadMessageDto
import app.brands.model.Article
import app.brands.model.Attachment

/**
 * Copies each field of the nested article and uses the given attachments list as is.
 */
fun ArticleResponseDto.toThreadMessage(attachments: List<Attachment>): Article =
    Article(
        articleId = article.articleId,
        message = article.message,
        createdTime = article.createdTime,
        recipient = article.recipient,
        sender = article.sender,
        attachments = attachments,
    )

/**
 * A null attachments list gives an empty list. A null url, file name or format becomes an empty
 * string, while ticket and article ids pass through unchanged.
 */
fun ThreadMessageDto.toAttachmentList(): List<Attachment> =
    attachments?.map { it: AttachmentDto ->
        Attachment(
            ticketId = it.ticketId,
            articleId = it.articleId,
            attachmentUrl = it.attachmentUrl.orEmpty(),
            fileName = it.fileName.orEmpty(),
            fileFormat = it.fileFormat.orEmpty(),
        )
    } ?: emptyList()
