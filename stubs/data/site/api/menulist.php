{"ret": "1", "arr": [{"menu": "\u6211\u7684\u624b\u673a\u56fe\u7247\u5e93", "url": "{site}m/album.php?id=1"}, {"menu": "\u5e97\u94fa\u56fe\u7247", "url": "{site}m/album.php?id=2"}]}
