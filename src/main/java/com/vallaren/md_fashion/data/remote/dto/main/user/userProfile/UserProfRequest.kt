package com.vallaren.md_fashion.data.remote.dto.main.user.userProfile

/**
 * Body of MdFashionApi.updateUserProfile. Nothing builds one yet, so it maps no fields.
 */
class UserProfRequest
